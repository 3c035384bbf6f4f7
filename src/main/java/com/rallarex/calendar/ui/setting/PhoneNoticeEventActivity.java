/*
 * Lists the events delivered by CalendarQueryHelper's phone event LiveData, grouped under one date
 * header per start day, and opens a detail dialog when an event row is tapped. initView builds the
 * list, its divider and the empty-state view, creates the helper and starts observing. Each change
 * makes buildSections rebuild the whole section list from the events in the order given and
 * replace the adapter's contents. The divider is added the first time a non-empty list arrives.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.SearchSectionModel;
import com.rallarex.calendar.tool.itemdecoration.QuickItemDecoration;
import com.rallarex.calendar.ui.setting.adapter.SearchEventsAdapter;

import app.calendar.repository.CalendarQueryHelper;
import app.util.DateFormatter;
import app.calendar.style.DividerConfig;
import app.util.DateUtils;
import app.calendar.DensityUtils;
import app.calendar.dialog.EventDetailDialog;
import org.joda.time.base.BaseDateTime;

import java.util.ArrayList;
import java.util.List;

public class PhoneNoticeEventActivity extends BaseActivity {
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    public SearchEventsAdapter searchAdapter;
    public List<SearchSectionModel> sectionList;
    public CalendarQueryHelper presenter;
    public QuickItemDecoration itemDecoration;
    public ImageView emptyImage;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public View headerView;
    public EventDetailDialog eventDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_notice_list;
    }

    @Override
    public void initView() {
        // Only the status bar font switches with dark mode; the bar colour stays black in both
        // cases.
        if (isDarkMode(this)) {
            ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.black).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.black).init();
        }
        setTitleText(getString(R.string.setting_date_calendar));
        setBackVisible(true);
        presenter = new CalendarQueryHelper(this);
        // The empty-state header is inflated without a parent and passed to
        // searchAdapter.setEmptyView. Its image and texts are set once below.
        headerView = getLayoutInflater().inflate(R.layout.view_empty_header, null);
        emptyImage = headerView.findViewById(R.id.emptyImage);
        emptyTitle = headerView.findViewById(R.id.emptyTitle);
        emptySubtitle = headerView.findViewById(R.id.emptySubtitle);
        searchAdapter = new SearchEventsAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(searchAdapter);
        // Divider 0.5 dp thick in a light grey, inset 20 dp from the left and flush on the other
        // sides, with sizes converted to pixels once here.
        DividerConfig config = new DividerConfig();
        config.setColor(getColor(R.color.colorAppGrayF5));
        config.setSize(DensityUtils.dpToPx(this, 0.5f));
        config.setLeft(DensityUtils.dpToPx(this, 20f));
        config.setTop(0);
        config.setBottom(0);
        config.setRight(0);
        // Created here but added in buildSections only once events exist, so an empty list shows
        // the empty view with no divider.
        itemDecoration = new QuickItemDecoration(config);
        emptySubtitle.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.no_events);
        emptyTitle.setText("暂无电话提醒日程");

        searchAdapter.setEmptyView(headerView);
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rows hold either a date string header or an EventModel; only non-header rows are
                // cast and opened, so tapping a header does nothing.
                SearchSectionModel model = (SearchSectionModel) adapter.getData().get(position);
                if (!model.isHeader()) {
                    EventModel eventModel = (EventModel) model.getShowData();
                    // Each tap creates a new dialog and replaces the previous reference.
                    eventDialog = new EventDetailDialog(PhoneNoticeEventActivity.this);
                    eventDialog.showEvent(eventModel);
                }
            }
        });

        observeEvents();

    }

    /**
     * When startMillis is above 0, buildSections keeps only events whose start falls between
     * startMillis and endMillis inclusive; at 0 no filter applies.
     */
    public long startMillis = 0;
    public long endMillis = 0;

    /**
     * Walks the events once, keeping the previous day label in temp. An event whose day label
     * differs from temp adds a header row and then its event row, while a matching day adds only
     * an event row. For days A, A, B the result is header A, event, event, header B, event, five
     * rows. Events of one day share a header only when they are adjacent, so a day that reappears
     * later gets a second header.
     */
    public final void buildSections(List<EventModel> models) {
        sectionList = new ArrayList<>();
        String temp = "";
        for (int i = 0; i < models.size(); i++) {
            EventModel model = models.get(i);
            if (startMillis > 0) {
                BaseDateTime dateTime = null;
                // All-day events are compared from the start of their day, others at their exact
                // start time.
                if (model.getAllDay() == 1)
                    dateTime = DateUtils.getInstance().toStartOfDay(model.getStartDate());
                else
                    dateTime = DateUtils.getInstance().toDateTime(model.getStartDate());
                if (dateTime.getMillis() < startMillis || dateTime.getMillis() > endMillis) {
                    continue;
                }
            }
            SearchSectionModel sectionModel = new SearchSectionModel();
            // The day label is formatted from the ISO start date in a year-month-day pattern and
            // serves as both the header text and the grouping key.
            String start = DateFormatter.getInstance().convertIsoDate(model.getStartDate(), "yyyy年MM月dd日");
            if (temp.equals(start)) {
                sectionModel.setShowData(model);
                sectionModel.setHeader(false);
                sectionList.add(sectionModel);
            } else {
                sectionModel.setHeader(true);
                sectionModel.setShowData(start);
                sectionList.add(sectionModel);
                SearchSectionModel eventSection = new SearchSectionModel();
                eventSection.setShowData(model);
                eventSection.setHeader(false);
                sectionList.add(eventSection);
            }
            temp = start;
        }
        // setList replaces the adapter's data; with an empty list the adapter shows the empty view
        // set in initView.
        searchAdapter.setList(sectionList);
        // Checking the decoration count keeps repeated rebuilds from stacking extra dividers on
        // the same RecyclerView.
        if (mRecycler.getItemDecorationCount() == 0 && sectionList.size() > 0) {
            mRecycler.addItemDecoration(itemDecoration);
        }
    }

    public long lastSyncTime;

    public final void observeEvents() {
        // With this activity as lifecycle owner, updates arrive only while the screen is started,
        // and the observer is removed when it is destroyed.
        presenter.getPhoneEventsLive().observe(this, new Observer<List<EventModel>>() {
            @Override
            public void onChanged(List<EventModel> models) {
                lastSyncTime = 0;
                buildSections(models);
            }
        });
    }

}
