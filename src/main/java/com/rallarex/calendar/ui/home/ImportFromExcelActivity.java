/*
 * Lets the user import schedule entries from an Excel file into one of their editable calendars.
 * initView wires the title bar. If storage access is held, it has an ExcelImporter load the file
 * from the launching intent's data URI; otherwise a confirm dialog asks for access, and loading
 * waits for the grant. onFileLoaded checks the file against the import template and fills in its
 * name and size, while loadCalendars picks a target calendar from the database. The import button
 * passes the file and the chosen calendar to ScheduleExcelHelper, and showMessageRead shows a
 * success toast and closes the page.
 */
package com.rallarex.calendar.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.luck.picture.lib.utils.ToastUtils;

import app.excel.importer.ExcelImporter;
import app.excel.importer.ImportCallback;
import app.calendar.view.ScheduleView;
import app.presenter.SchedulePresenter;
import app.util.AppUtils;
import app.module.calendar.util.FileUtils;
import app.util.DebugLog;
import app.util.ToastUtils2;
import app.util.UserStore;
import app.picker.TitleActionHelper;
import app.calendar.dialog.ConfirmDialog;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ImportFromExcelActivity extends RxBaseActivity<SchedulePresenter> implements ScheduleView, ImportCallback {

    /**
     * Set only in onFileLoaded; the import click builds its File from this string.
     */
    public String path;
    public ExcelImporter importer;
    @BindView(R.id.tvFileName)
    public TextView tvFileName;
    @BindView(R.id.tvFileSize)
    public TextView tvFileSize;

    @BindView(R.id.btImport)
    public Button btImport;

    @BindView(R.id.homeTitleLayout)
    public HomeTitleLayout homeTitleLayout;

    @BindView(R.id.tvCalendarName)
    public TextView tvCalendarName;

    /**
     * Non-null only after onFileLoaded has accepted a path; the import click does nothing while it
     * is null.
     */
    public File file;
    /**
     * Holds the calendar list subscription so onDestroy can dispose it.
     */
    public Disposable disposable;

    /**
     * The calendar that imported entries go to; it is chosen in onCalendarsLoaded and replaced by
     * the result from SelectCalendarActivity.
     */
    public CalendarModel selectedCalendar = null;

    /**
     * 数据加载成功
     */
    private void onCalendarsLoaded(List<CalendarModel> calendarModels) throws Exception {
        // An empty stored default picks the first calendar; otherwise the calendar whose uuid
        // equals the stored value is picked, falling back to the first when none matches. With
        // calendars A and B and a stored uuid of B, B is chosen; with an unknown uuid, A is. A
        // null or empty list leaves the selection and the label untouched.
        if (calendarModels != null && calendarModels.size() > 0) {
            String calendarData = UserStore.getDefaultCalendarData();
            if (TextUtils.isEmpty(calendarData)) {
                selectedCalendar = calendarModels.get(0);
            } else {
                for (CalendarModel calendarModel : calendarModels) {
                    if (TextUtils.equals(calendarData, calendarModel.getUuid())) {
                        selectedCalendar = calendarModel;
                        break;
                    }
                }
                if (selectedCalendar == null) {
                    selectedCalendar = calendarModels.get(0);
                }
            }
            if (selectedCalendar != null) {
                tvCalendarName.setText(selectedCalendar.getTitle());
            }
        }
    }


    @Override
    public void initInjector() {
        ActivityComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectImportFromExcelActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_from_excel;
    }

    @Override
    public void initView() {
        // Inside these callbacks, this is the anonymous listener, and that object is what the
        // TitleActionHelper calls receive.
        homeTitleLayout.setOnHomeTitleClickListener(new HomeTitleLayout.OnHomeTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
                TitleActionHelper.onTitleClick(this);
            }

            @Override
            public void onRightClick() {
                TitleActionHelper.onRightClick(this);
            }

            @Override
            public void onLeft2IvClick(ImageView view) {
                TitleActionHelper.onLeftIconClick(this, view);
            }

            @Override
            public void onROneIvClick() {
                TitleActionHelper.onDateClick(this);
            }

            @Override
            public void onRight0IvClick() {
                TitleActionHelper.onMenuClick(this);
            }

            @Override
            public void onLeft3IvClick(ImageView view) {
                TitleActionHelper.onRightIconClick(this, view);
            }
        });
        // Both read and write storage permissions must already be held for the file to load
        // straight away.
        boolean readExtralPermission = AndPermission.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readExtralPermission) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            importer = new ExcelImporter(ImportFromExcelActivity.this, this, this);
            // The importer receives this activity in all three argument positions and reads the
            // file from the URI the activity was launched with.
            importer.load(uri, Build.VERSION.SDK_INT);
        } else {
            ConfirmDialog confirmDialog=new ConfirmDialog(this);
            confirmDialog.setContent("需要打开读写手机存储权限才能读取导入的文件。");
            confirmDialog.setOnConfirmListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PermissionRequest request = AndPermission.with(ImportFromExcelActivity.this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // In this branch loading starts only from the grant callback; no denial
                    // handler is set, so a refusal leaves the page without a file.
                    request.onGranted(list -> {
                        Intent intent = getIntent();
                        Uri uri = intent.getData();
                        importer = new ExcelImporter(ImportFromExcelActivity.this, ImportFromExcelActivity.this, ImportFromExcelActivity.this);
                        importer.load(uri, Build.VERSION.SDK_INT);
                    });
                    request.start();
                    return null;
                }
            });
            confirmDialog.show();
        }
        // The calendar list loads whatever the permission outcome, alongside file loading.
        loadCalendars();
    }

    @Override
    public void onDataParsed(ArrayList<String> ret, boolean autoFinish, String fileName) {

    }

    @Override
    public void showMessageRead() {
        ToastUtils.showToast(this, "导入日程成功");
        finish();
    }

    @Override
    public void onImportFailed() {

    }

    /**
     * 请求日历列表
     */
    private void loadCalendars() {
        // The query runs on the io scheduler and its results arrive on the main thread, where
        // onCalendarsLoaded updates the label.
        disposable = CalendarDataBase.getInstance(this)
                .calendarDao().getEditableCalendarsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCalendarsLoaded);
    }

    @Override
    public void onParseStart() {
    }

    @Override
    public void onFileLoaded(String path, boolean dataRet, boolean bsuportCancel, boolean error, String jsonString) {
        // Paths containing "/proc/" are ignored entirely: file and path stay unset, so the import
        // button does nothing.
        if (!path.contains("/proc/")) {
            file = new File(path);
            try {
                // finish() does not end this method, so a file that fails the template check still
                // has its name and size filled in before the activity closes.
                ScheduleExcelHelper.checkTemplate(file);
            }catch (Exception e){
                ToastUtils2.show("导入的excel文件不是日历导入模板");
                this.finish();
            }
            String decodedName;
            try {
                // Decodes URL escapes in the name: "plan%20A.xlsx" becomes "plan A.xlsx", and a
                // "+" becomes a space. A malformed escape such as "%G1" throws
                // IllegalArgumentException, and the raw name is shown instead.
                decodedName = URLDecoder.decode(file.getName());
            } catch (IllegalArgumentException e) {
                decodedName = file.getName();
            }
            if (!TextUtils.isEmpty(decodedName)) {
                tvFileName.setText(decodedName);
            }
            tvFileSize.setText(FileUtils.formatFileSize(file.length()));
            DebugLog.debugWithTrace("路径》》》" + path);
            this.path = path;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used when the calendar name label opens
        // SelectCalendarActivity.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 2) {
            selectedCalendar = (CalendarModel) data.getSerializableExtra("result_calendar_info");
            tvCalendarName.setText(selectedCalendar.getTitle());
        }
    }

    @OnClick({R.id.btImport, R.id.tvCalendarName})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btImport:
                // Without a network connection the click is ignored and nothing is shown.
                if (AppUtils.isNetworkAvailable(this)) {
                    if (file != null){
                        //excel导入到日历
                        ScheduleExcelHelper.importToCalendar(this,new File(path),selectedCalendar);
                    }
                }
                break;
            case R.id.tvCalendarName:
                Intent intent = new Intent(this, SelectCalendarActivity.class);
                // With no calendar selected yet, an empty uuid is sent.
                String uuid = selectedCalendar == null ? "" : selectedCalendar.getUuid();
                intent.putExtra("param_schedule_string", uuid);
                startActivityForResult(intent,2);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the subscription, so onCalendarsLoaded no longer runs against this
        // destroyed activity's views.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
