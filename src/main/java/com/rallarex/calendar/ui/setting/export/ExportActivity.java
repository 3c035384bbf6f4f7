/*
 * Builds a PDF of calendar events for one chosen day, week or month, shows a paged preview and
 * opens the finished file. initData loads calendars and events on a disk-IO thread and hands them
 * to the presenter on the UI thread. The presenter's loaded callbacks pass events to a hidden
 * ExportCreateBitmapFragment that lays them out, and showBitmapPages fills the ViewPager2 preview
 * with the rendered pages. The mode, the selected period, the events and the visible-calendar list
 * are fields shared by every reload, and each reload first shows the loading dialog, which
 * showBitmapPages hides.
 */
package com.rallarex.calendar.ui.setting.export;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.WeekModel;
import com.rallarex.calendar.ui.setting.export.adapter.ExportCalendarAdapter;
import com.rallarex.calendar.ui.setting.export.adapter.ExportPreviewAdapter;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.EventView;
import app.calendar.repository.CalendarQueryHelper;
import app.presenter.CalendarEventPresenter;
import app.util.IdGenerator;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.core.calendar.util.PdfUtils;
import app.util.UserStore;
import app.core.calendar.widget.MonthPickerDialog;
import app.calendar.dialog.WeekPickerDialog;
import app.ui.loading.LoadingDialog;
import app.core.calendar.widget.picker.DayPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 导出pdf模块
 */
public class ExportActivity extends RxBaseActivity<CalendarEventPresenter>  implements EventView {
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.view_pager)
    public ViewPager2 mViewPager;
    @BindView(R.id.txt_page_num)
    public TextView mTxtPageNum;//当前页数/总页数
    @BindView(R.id.txt_time_value)
    public TextView mTxtTimeValue;//时间显示
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    /**
     * Picks the label format in updateTimeLabel and the picker opened by the time button. The
     * radio group listener keeps it in step with the checked button.
     */
    public int viewMode = 1;//1-天2-周3-月
    /**
     * Null until the background query in initData finishes. Every reload passes this same list to
     * the presenter.
     */
    public List<EventModel> events;
    public List<CalendarModel> calendars;
    public ExportPreviewAdapter previewAdapter;
    public ExportCalendarAdapter calendarAdapter;
    public DayPickerDialog dayPicker;//日
    public WeekPickerDialog weekDialog;
    public MonthPickerDialog monthPicker;//月
    /**
     * First built from the stored isShow flags on the background thread, then rebuilt from the
     * adapter rows by collectVisibleCalendarUuids.
     */
    public List<String> visibleCalendarUuids;
    public LoadingDialog generatingDialog;
    //点击确定后的值
    public Calendar calendar;//日历
    /**
     * The week year, week number and week model are always replaced together, so the label and the
     * loaded range describe the same week.
     */
    public int selectedWeekYear;
    public int weekOfYear;
    public WeekModel selectedWeek;
    public int selectedYear;
    /**
     * One-based month, 1 to 12.
     */
    public int selectedMonth;
    public CalendarQueryHelper calendarDataSource;
    /**
     * The pages from the last render. It stays null before the first render, and the pdf button
     * does nothing while it is empty.
     */
    public List<Bitmap> pageBitmaps;
    /**
     * Off-screen renderer added over android.R.id.content. showBitmapPages replaces it after each
     * render.
     */
    public ExportCreateBitmapFragment bitmapFragment;

    @Override
    public void initInjector() {
        // Builds the activity component from the app-wide component and injects this activity.
        ActivityComponentImpl.builder().activityModule(new ActivityModule(this
        )).appComponent(AppComponentHolder.getInstance()).build().injectExportActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_export;
    }


    @Override
    public void initData() {

        // Added only once here. Later swaps happen in showBitmapPages.
        if (bitmapFragment == null) {
            bitmapFragment = new ExportCreateBitmapFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, bitmapFragment).commit();
        }

        generatingDialog = new LoadingDialog(this);


        // The status bar colour is the same in both branches. Only the darkness of the status bar
        // text follows dark mode.
        boolean isDark = isDarkMode(this);

        if (isDark) {
            ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.shallow_black).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.shallow_black).init();
        }


        setTitleText("导出");
        calendarDataSource = new CalendarQueryHelper(this);

        calendar = Calendar.getInstance();
        // A setting of 7 means Sunday and 1 means Monday. Any other value keeps the locale
        // default.
        if (UserStore.getWeekStartDay() == 7) {
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        } else if (UserStore.getWeekStartDay() == 1) {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
        }

        selectedWeekYear = calendar.get(Calendar.YEAR);
        weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        selectedWeek = DateUtils.getInstance().getWeekModel(selectedWeekYear, weekOfYear);

        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        UserStore.setExportSelectMonthYear(selectedYear);
        UserStore.setExportSelectMonth(selectedMonth);

        // This must run before the background task, because that task's UI callback calls
        // calendarAdapter.setList and the adapter is created in setupViews.
        setupViews();
        // Stays visible until the first render reaches showBitmapPages.
        showGeneratingDialogOnUi();


        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Runs on the disk-IO thread, away from the UI.
                List<CalendarModel> calendarModels = calendarDataSource.getAllCalendars();
                // 收集可见日历
                visibleCalendarUuids = new ArrayList<>();
                for (int i = 0; i < calendarModels.size(); i++) {
                    // An isShow value of 1 marks a calendar as visible.
                    if (calendarModels.get(i).getIsShow() == 1) visibleCalendarUuids.add(calendarModels.get(i).getUuid());
                }

                // Grouping and the adapter update are posted to the UI thread because the adapter
                // drives views.
                ExportActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        calendars = new ArrayList<>();
                        presenter.groupCalendars(calendarModels, calendars);
                        calendarAdapter.setList(calendars);
                    }
                });

                // The day load is posted only after events is assigned, so the first presenter
                // call receives the loaded list.
                events = calendarDataSource.getAllEvents();

                ExportActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // load day events for bitmap
                        presenter.loadDayEvents(calendar, events, visibleCalendarUuids);
                    }
                });
            }
        };

        AppExecutors.getInstance().diskIO().execute(runnable);

    }


    public final void setupViews() {
        updateTimeLabel();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The dialog is shown first, then the mode, the label and the presenter's range
                // are switched to match the checked button.
                showGeneratingDialogOnUi();

                switch (checkedId) {
                    case R.id.view_day:
                        viewMode = 1;
                        updateTimeLabel();
                        presenter.loadDayEvents(calendar, events, visibleCalendarUuids);
                        break;
                    case R.id.view_month:
                        viewMode = 3;
                        updateTimeLabel();
                        presenter.loadMonthEventsAsync(selectedYear, selectedMonth, events, visibleCalendarUuids);
                        break;
                    case R.id.view_week:
                        viewMode = 2;
                        updateTimeLabel();
                        presenter.loadEventsInRangeAsync(selectedWeek.getWeekStartTime(), selectedWeek.getWeekEndTime(), events, visibleCalendarUuids);
                        break;
                }
            }


        });


        // The calendar list is laid out without vertical scrolling.
        mRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//recyclerview不滚动
            }
        });
        calendarAdapter = new ExportCalendarAdapter();
        mRecycler.setAdapter(calendarAdapter);
        calendarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                showGeneratingDialogOnUi();
                //切换日历是否在pdf中显示
                if (adapter.getItemViewType(position) == 0) {
                    //1显示2不显示
                    if (calendarAdapter.getData().get(position).getIsShow() == 1) {
                        // Toggles between 1 (shown) and 2 (hidden). Any value other than 1 becomes
                        // 1.
                        calendarAdapter.getData().get(position).setIsShow(2);
                    } else {
                        calendarAdapter.getData().get(position).setIsShow(1);
                    }
                    calendarAdapter.notifyDataSetChanged();

                    // After the visible set is rebuilt, the current period is reloaded. The range
                    // is chosen from the checked radio button, not from viewMode.
                    collectVisibleCalendarUuids();
                    if (mRadioGroup.getCheckedRadioButtonId() == R.id.view_day) {
                        presenter.loadDayEvents(calendar, events, visibleCalendarUuids);
                    } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.view_week) {
                        presenter.loadEventsInRangeAsync(selectedWeek.getWeekStartTime(), selectedWeek.getWeekEndTime(), events, visibleCalendarUuids);
                    } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.view_month) {
                        presenter.loadMonthEventsAsync(selectedYear, selectedMonth, events, visibleCalendarUuids);
                    }
                }

            }
        });


        // Starts with an empty adapter so the page label has a count before any render.
        previewAdapter = new ExportPreviewAdapter();
        mViewPager.setAdapter(previewAdapter);
        mTxtPageNum.setText("第 1/" + previewAdapter.getItemCount() + "页");

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            //界面切换后显示当前第几页  共几页
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions count from 0, so the second of three pages reads "第 2/3页".
                mTxtPageNum.setText("第 " + (position + 1) + "/" + previewAdapter.getItemCount() + "页");

            }
        });
    }

    /**
     * Day mode uses the formatted date, week mode shows the week year and week number, and month
     * mode shows the year and month. Any other mode leaves the label unchanged.
     */
    public final void updateTimeLabel() {
        if (viewMode == 1) {
            mTxtTimeValue.setText(DateUtils.getInstance().format(calendar.getTimeInMillis(), "yyyy年MM月dd日"));
        } else if (viewMode == 2) {
            mTxtTimeValue.setText(selectedWeekYear + "年 第" + weekOfYear + "周");
        } else if (viewMode == 3) {
            mTxtTimeValue.setText(selectedYear + "年 " + selectedMonth + "月");
        }

        // Gives the renderer the same label so the rendered pages carry the current period.
        if (bitmapFragment != null) bitmapFragment.setMonthText(mTxtTimeValue.getText().toString());
    }


    @OnClick({R.id.pdf, R.id.time})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.pdf:
                // With nothing rendered yet, the click is ignored.
                if (pageBitmaps == null || pageBitmaps.size() == 0) return;
                generatingDialog.show();
                // Files go under filesDir/pdf, and the directory is created on first export.
                File dir = new File(getFilesDir() + "/pdf");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Each export gets a new file name from IdGenerator.
                String fileName = IdGenerator.newId();
                File pdfFile = new File(getFilesDir() + "/pdf/" + fileName + ".pdf");
                // A null result counts as failure: the dialog is closed and nothing is opened.
                if (PdfUtils.writePdf(pageBitmaps, pdfFile.getPath() ) == null) {
                    generatingDialog.dismiss();
                    break;
                }

                Intent shareIntent = createPdfShareIntent(pdfFile);
                startActivity(shareIntent);

                generatingDialog.dismiss();
                break;

            case R.id.time:
                if (viewMode == 1) {
                    pickDay();
                } else if (viewMode == 2) {
                    pickWeek();
                } else if (viewMode == 3) {
                    pickMonth();
                }
                break;
        }
    }

    /**
     * Builds a view intent for the PDF with read permission on its content URI. setFlags replaces
     * all flags, so it has to come before addFlags or the read grant would be lost. The
     * FileProvider authority is the package name, so the manifest provider must declare that
     * authority.
     */
    public Intent createPdfShareIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        Uri uri = FileProvider.getUriForFile(this, MyApplication.context.getPackageName(), file);
        intent.setDataAndType( uri, "application/pdf" );
        return intent;
    }


    public final void pickDay() {
        // The picker is created on first use and reused afterwards.
        if (dayPicker == null) {
            dayPicker = new DayPickerDialog(this, (date, view) -> onDayPicked(date, view));
        }
        dayPicker.showPicker();
    }

    private void onDayPicked(Date date, View view) {
        // Only the date changes, so the first-day-of-week setting is kept.
        calendar.setTime(date);


        updateTimeLabel();

        showGeneratingDialogOnUi();
        presenter.loadDayEvents(calendar, events, visibleCalendarUuids);
    }

    public final void pickWeek() {
        if (weekDialog == null) {
            weekDialog = new WeekPickerDialog(this);
            weekDialog.setOnDialogClickListener(new WeekPickerDialog.WeekSelectListener() {

                @Override
                public void onWeekPicked(int year, WeekModel week) {
                    // Year, week number and model are updated before the label is refreshed and
                    // the range is loaded, so all three agree.
                    selectedWeekYear = year;
                    weekOfYear = week.getWeekNum();
                    selectedWeek = week;
                    updateTimeLabel();
                    showGeneratingDialogOnUi();
                    presenter.loadEventsInRangeAsync(selectedWeek.getWeekStartTime(), selectedWeek.getWeekEndTime(), events, visibleCalendarUuids);
                }
            });
        }
        weekDialog.show();
    }

    public final void pickMonth() {
        if (monthPicker == null){
            monthPicker = new MonthPickerDialog(this,(date,view) -> onMonthPicked(date,view));
        }
        monthPicker.showPicker();
    }

    private void onMonthPicked(Date date, View view) {
        // A fresh Calendar is used, and only its year and month are read.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH) + 1;
        UserStore.setExportSelectMonthYear(selectedYear);
        UserStore.setExportSelectMonth(selectedMonth);

        updateTimeLabel();
        showGeneratingDialogOnUi();
        presenter.loadMonthEventsAsync(selectedYear, selectedMonth, events, visibleCalendarUuids);
    }

    //只收集显示日历
    public final void collectVisibleCalendarUuids() {
        // The list is created if missing, then cleared and refilled, so calendars hidden since the
        // last call drop out.
        if (visibleCalendarUuids == null) visibleCalendarUuids = new ArrayList<>();
        visibleCalendarUuids.clear();
        for (int i = 0; i < calendarAdapter.getData().size(); i++) {
            CalendarModel item = calendarAdapter.getData().get(i);
            // Only rows of type 0 are calendars. Other row types are skipped.
            if (item.getMultiType() != 0) continue;
            if (item.getIsShow() == 1) visibleCalendarUuids.add(item.getUuid());
        }

    }

    /**
     * The dialog is shown first and then set to a message without a progress bar.
     */
    private void showGeneratingDialog() {
        generatingDialog.show();
        generatingDialog.setProgressVisible(false);
        generatingDialog.setMessage("生成中...");
    }

    /**
     * Can be called from any thread, because the dialog is always shown on the UI thread.
     */
    public void showGeneratingDialogOnUi() {
        runOnUiThread(() -> {
            showGeneratingDialog();
        });
    }

    public void hideGeneratingDialog() {
        generatingDialog.dismiss();
    }

    @Override
    public void onDayEventsLoaded(java.util.List<EventModel> events) {
        // The presenter may call back off the UI thread, so each callback posts its work to the
        // fragment's matching layout builder.
        runOnUiThread(() -> applyDayEvents(events));
    }

    @Override
    public void onWeekEventsLoaded(java.util.List<EventModel> events) {
        runOnUiThread(() -> applyWeekEvents(events));
    }

    @Override
    public void onRangeEventsLoaded(java.util.List<EventModel> events, long startTime, long endTime) {
        runOnUiThread(() -> applyRangeEvents(events, startTime, endTime));
    }

    private void applyDayEvents(java.util.List<EventModel> events) {
        // After the layout is built, the fragment is given the current label again.
        bitmapFragment.buildAgendaLayout(events, calendarAdapter.getCalendars());
        bitmapFragment.setMonthText(mTxtTimeValue.getText().toString());

    }

    private void applyWeekEvents(java.util.List<EventModel> events) {

        bitmapFragment.buildWeekLayout(events, calendarAdapter.getCalendars(), selectedWeek);
        bitmapFragment.setMonthText(mTxtTimeValue.getText().toString());
    }

    private void applyRangeEvents(java.util.List<EventModel> events, long startTime, long endTime) {
        bitmapFragment.buildEventLayout(events, calendarAdapter.getCalendars(), startTime, endTime);
        bitmapFragment.setMonthText(mTxtTimeValue.getText().toString());

    }


    /**
     * Receives the rendered pages, closes the loading dialog and resets the preview to page one.
     */
    public void showBitmapPages(List<Bitmap> pages) {

        hideGeneratingDialog();

        pageBitmaps = pages;
        mViewPager.setCurrentItem(0);
        // A new adapter is set on every render, so the pager starts from the new page list.
        previewAdapter = new ExportPreviewAdapter();
        mViewPager.setAdapter(previewAdapter);
        previewAdapter.setList(pageBitmaps);
        previewAdapter.notifyDataSetChanged();


        // For example, four pages give "第 1/4页".
        mTxtPageNum.setText("第 1/" + pages.size() + "页");

        if (bitmapFragment != null){
            // The used renderer is removed and a fresh one is added, so the next render starts
            // from an empty fragment. Both transactions are committed asynchronously.
            getSupportFragmentManager().beginTransaction().remove(bitmapFragment).commit();
        }
        bitmapFragment = new ExportCreateBitmapFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content,bitmapFragment).commit();

    }

}
