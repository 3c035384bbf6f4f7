/*
 * Static helpers with no state of their own: checkTemplate passes straight through to ExcelUtil,
 * and importToCalendar starts the import by asking the screen's presenter for permission, from
 * which the rest of the import proceeds.
 */
package com.rallarex.calendar.ui.home;

import com.rallarex.calendar.model.CalendarModel;

import app.util.excel.ExcelUtil;

import java.io.File;

/**
 * The import screen's Excel steps: the template check, and the import of the rows into a calendar
 * through the screen's SchedulePresenter (storage permission, read, normalise, upload).
 */
public class ScheduleExcelHelper {

    /** Throws when the file is not an Excel workbook whose header is 标题/开始时间/结束时间/备注/提醒. */
    public static boolean checkTemplate(File file) throws Exception {
        return ExcelUtil.checkTemplate(file);
    }

    public static void importToCalendar(ImportFromExcelActivity activity, File file, CalendarModel calendar) {
        // Reads the activity's presenter field directly, so it may only be called after the
        // activity has been injected; before that the field is not set.
        activity.presenter.requestImportPermission(activity, file, calendar);
    }
}
