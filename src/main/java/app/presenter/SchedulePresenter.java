/*
 * Imports schedule rows from a spreadsheet file into a calendar and uploads them through
 * ApiService. requestImportPermission asks for external storage access, and once access is granted
 * importSchedules reads the file with ExcelUtil and passes the rows to uploadSchedules. That
 * method runs normalizeSchedule on each row, which rewrites its dates, all-day flag and alarm in
 * place and rejects rows it cannot use. The kept rows go up as one JSON string with the calendar's
 * uuid, and the view gets showMessageRead on success or showMessage on failure.
 */
package app.presenter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.CalendarScheduleExcelModel;
import com.rallarex.calendar.params.AlarmTextBean;
import com.rallarex.calendar.params.CalendarScheduleExcelParam;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.excel.ExcelUtil;
import app.calendar.view.ScheduleView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.List;

public class SchedulePresenter extends BasePresenter<ScheduleView> {

    public ApiService apiService;

    public SchedulePresenter(ApiService apiService) {
        this.apiService = apiService;
    }


    /**
     * Exceptions from reading the file are caught, reported through showMessage and printed. A
     * null row list skips the upload without any message.
     */
    private void importSchedules(File file, CalendarModel cal, List<String> grantedPermissions) {
        try {
            List<CalendarScheduleExcelModel> schedules = ExcelUtil.importExcel(file, CalendarScheduleExcelModel.class);
            if (schedules != null) {
                uploadSchedules(cal, schedules);
            }
        } catch (Exception e) {
            view.showMessage("");
            e.printStackTrace();
        }

    }

    /**
     * Filter predicate that also edits the row: true keeps it and false drops it. A row is dropped
     * when the date checks throw, or when start and end disagree on being whole-day; for example,
     * a date-only start with an end that has a time of day is rejected.
     */
    private Boolean normalizeSchedule(CalendarScheduleExcelModel schedule) {
        boolean startIsWholeDay;
        boolean endIsWholeDay;
        try {
            // A date counts as whole-day if isDateOnly matches it or isDateTime does not.
            startIsWholeDay = DateUtils.isDateOnly(schedule.getStartDate()) || !DateUtils.isDateTime(schedule.getStartDate());
            endIsWholeDay = DateUtils.isDateOnly(schedule.getEndDate()) || !DateUtils.isDateTime(schedule.getEndDate());
        } catch (Exception e) {
            return false;
        }
        // startdate 和 enddate 要一起是全天或者精确时间, 不允许交叉
        if (startIsWholeDay != endIsWholeDay) {
            return false;
        }
        schedule.setAllDay(startIsWholeDay ? 1 : 0);

        String format = endIsWholeDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
        // Only the start date is checked here, but the pattern chosen applies to both start and
        // end.
        if (schedule.getStartDate().contains("年")) {//取第三格式
            format = "yyy年M月d日";
        }
        long startTime = DateUtils.getInstance().parseToMillis(schedule.getStartDate(), format);
        long endTime = DateUtils.getInstance().parseToMillis(schedule.getEndDate(), format);

        // Kept rows are written back in one layout per kind: year-month-day for whole-day rows and
        // formatDefault for timed ones.
        if (startIsWholeDay) {
            schedule.setStartDate(DateUtils.getInstance().formatMillis(startTime, "yyyy-MM-dd"));
            schedule.setEndDate(DateUtils.getInstance().formatMillis(endTime, "yyyy-MM-dd"));
        } else {
            schedule.setStartDate(DateUtils.getInstance().formatDefault(startTime));
            schedule.setEndDate(DateUtils.getInstance().formatDefault(endTime));
        }

        /**
         * 解析导入的日程提醒, 转为提醒的分钟数
         */
        if (!TextUtils.isEmpty(schedule.getAlarms())) {
            String alarmValue = findAlarmValue(schedule.getAlarms());
            schedule.setAlarms(alarmValue);
        }
        return true;
    }

    /**
     * Returns the value of the first table entry whose label contains the alarm text or is
     * contained in it, or null when none matches. Entries are tried in table order, so a short
     * text found in several labels takes the earliest one.
     */
    public final String findAlarmValue(String alarmStr) {
        String json = "[{\"label\": \"在日程时间提醒\",\"value\": \"0\"},{\"label\": \"提前5分钟\",\"value\": \"5\"},{\"label\": \"提前10分钟\",\"value\": \"10\"},{\"label\": \"提前15分钟\",\"value\": \"15\"},{\"label\": \"提前30分钟\",\"value\": \"30\"},{\"label\": \"提前1小时\",\"value\": \"60\"},{\"label\": \"提前2小时\",\"value\": \"120\"},{\"label\": \"提前1天\",\"value\": \"1440\"},{\"label\": \"提前2天\",\"value\": \"2880\"},{\"label\": \"提前1周\",\"value\": \"10080\"}]";
        List<AlarmTextBean> alarmTextBeans = new Gson().fromJson(json, new TypeToken<List<AlarmTextBean>>() {
        }.getType());
        AlarmTextBean first = CollectionsKt.firstOrNull(alarmTextBeans, value -> alarmStr.contains(value.getLabel()) || value.getLabel().contains(alarmStr));
        if (first != null) {
            return first.getValue();
        }
        return null;
    }

    /**
     * 导入排表
     */
    public void requestImportPermission(Context context, File file, CalendarModel cal) {
        PermissionRequest permissionRequest = AndPermission.with(context)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only a granted callback is registered, so a denied request imports nothing and shows no
        // message.
        permissionRequest.onGranted(perms -> {
            importSchedules(file, cal, perms);
        });
        permissionRequest.start();
    }


    /**
     * 导入排班
     */

    public void uploadSchedules(CalendarModel cal, List<CalendarScheduleExcelModel> schedules) {
        if (schedules == null || schedules.size() == 0) {
            return;
        }
        // normalizeSchedule edits the rows it inspects, so the input list logged next already
        // holds the rewritten objects.
        List<CalendarScheduleExcelModel> realSchedule = CollectionsKt.filter(schedules, this::normalizeSchedule);
        DebugLog.errorWithTrace("导入：" + schedules);
        DebugLog.errorWithTrace("过滤后导入：" + realSchedule);
        // If every row was rejected, Gson still writes an empty JSON array and the request is sent
        // anyway.
        CalendarScheduleExcelParam data = new CalendarScheduleExcelParam(cal.getUuid(), new Gson().toJson(realSchedule));
        subscribeTo(apiService.importEvent(data), new ApiCallback<List<String>>() {
            @Override public void onSuccess(List<String> res) {
                view.showMessageRead();
            }

            @Override public void onError(int code, String msg) {
                view.showMessage(msg);
            }
        });
    }
}
