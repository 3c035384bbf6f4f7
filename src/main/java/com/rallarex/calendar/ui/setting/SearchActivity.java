/*
 * Searches calendar events by text as the user types and shows them grouped under date headers,
 * optionally limited to a chosen date range. Each text change asks CalendarQueryHelper for matches
 * and observes the returned LiveData. Results go through showSearchResults, which applies the
 * range filter, builds header and event rows and switches the empty view to its no-results style.
 * The filter button opens a date-range picker; its choice is kept in filterStartTime and
 * filterEndTime and re-runs the current search. Clearing the text resets the list to its initial
 * empty state, and tapping an event row opens a detail dialog.
 */
package com.rallarex.calendar.ui.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.SearchSectionModel;
import com.rallarex.calendar.tool.itemdecoration.QuickItemDecoration;
import com.rallarex.calendar.ui.setting.adapter.SearchEventsAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import app.calendar.repository.CalendarQueryHelper;
import app.util.DateFormatter;
import app.calendar.style.DividerConfig;
import app.util.DateUtils;
import app.calendar.DensityUtils;
import app.picker.DateRangePicker;
import app.calendar.dialog.EventDetailDialog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.base.BaseDateTime;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.edt_search_content)
    public EditText mEdtSearchContent;
    @BindView(R.id.img_clear)
    public ImageView mImgClear;
    @BindView(R.id.txt_filter)
    public TextView mTxtFilter;
    @BindView(R.id.txt_filter_date)
    public TextView mTxtFilterDate;
    @BindView(R.id.group_filter)
    public Group mGroupFilter;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    /**
     * Created on the first filter click and reused afterwards.
     */
    public DateRangePicker datePicker;
    public CalendarQueryHelper viewModel;
    /**
     * Range bounds in milliseconds; a start of 0 means no date filter is applied.
     */
    public long filterStartTime = 0;
    public long filterEndTime = 0;
    public ImageView emptyImage;
    public TextView emptyText;
    public TextView resultText;
    public SearchEventsAdapter adapter;
    public long lastSearchTime;
    /**
     * Flat row list for the adapter: each header row holds a date string and is followed by event
     * rows that hold EventModel objects.
     */
    public List<SearchSectionModel> sections;
    public EventDetailDialog detailDialog;
    public QuickItemDecoration itemDecoration;
    public View headerView;

    @Override
    public int getLayoutId() {
        return R.layout.setting_search_activity;
    }

    @Override
    public void initView() {
        // Both branches give a white status bar; only the icon colour depends on dark mode.
        if (isDarkMode(this)) {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(false);
            statusBar.statusBarColor(R.color.white);
            statusBar.init();
        } else {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(true);
            statusBar.statusBarColor(R.color.white);
            statusBar.init();
        }
        setTitleText("搜索");
        setBackIcon(R.mipmap.icon_title_gray_back);
        setTitleBarVisible(true);
        viewModel = new CalendarQueryHelper(this);

        // The watcher reads adapter, resultText, emptyImage, emptyText and headerView, which are
        // assigned further down, so the text must not change before initView returns.
        mEdtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty change starts a new search, one per keystroke.
                if (s.length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                    triggerSearch(s.toString());
                } else {
                    mImgClear.setVisibility(View.GONE);
                    //清除文本重置界面
                    adapter.setList(null);
                    resultText.setVisibility(View.GONE);
                    emptyImage.setImageResource(R.mipmap.icon_search_empty_result);
                    emptyText.setText("");
                    emptyText.setTextColor(getResources().getColor(R.color.gray_999999));
                    adapter.setEmptyView(headerView);
                }
            }
        });
        // A single inflated view serves as the adapter's empty view; its image and text switch
        // between the initial state set here and the no-results state set in showSearchResults.
        headerView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        emptyImage = headerView.findViewById(R.id.empty_image);
        emptyText = headerView.findViewById(R.id.empty_text);
        resultText = headerView.findViewById(R.id.tv_result);
        adapter = new SearchEventsAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);

        // A divider half a dp thick, inset 20 dp from the left; it is attached only in
        // showSearchResults, once there are rows.
        DividerConfig config = new DividerConfig();
        config.setColor(getColor(R.color.gray_line));
        config.setSize(DensityUtils.dp2px(this, 0.5f));
        config.setLeft(DensityUtils.dp2px(this, 20f));
        config.setRight(0);
        config.setTop(0);
        config.setBottom(0);
        itemDecoration = new QuickItemDecoration(config);

        //初始化空结果视图
        resultText.setVisibility(View.GONE);
        emptyImage.setImageResource(R.mipmap.icon_search_empty_result);
        emptyText.setText("");
        emptyText.setTextColor(getResources().getColor(R.color.gray_999999));
        adapter.setEmptyView(headerView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Header rows hold a date string, so only non-header rows are cast to EventModel
                // and shown in a new dialog.
                SearchSectionModel m = (SearchSectionModel) adapter.getData().get(position);
                if (!m.isHeader()) {
                    EventModel event = (EventModel) m.getShowData();
                    detailDialog = new EventDetailDialog(SearchActivity.this);
                    detailDialog.showEvent(event);
                }
            }
        });
    }

    private void triggerSearch(String text) {
        searchEvents(text);
    }

    /**
     * Each call observes a fresh LiveData from the helper with this activity as lifecycle owner,
     * so results are delivered only while the activity is started and the observers are removed
     * when it is destroyed.
     */
    public final void searchEvents(String query) {
        viewModel.searchEvents(query).observe(this, new Observer<List<EventModel>>() {
            @Override
            public void onChanged(List<EventModel> searchResults) {
                lastSearchTime = 0;
                deliverResults(SearchActivity.this, searchResults);
            }
        });
    }

    private static void deliverResults(SearchActivity instance, List<EventModel> searchResults) {
        instance.showSearchResults(searchResults);
    }

    /**
     * Events keep the order the helper returns. With a filter set, an all-day event is tested by
     * the start of its start day and any other event by its exact start time; the event is kept
     * only if that time falls within the inclusive range. A header is inserted whenever an event's
     * formatted date differs from that of the previous kept event. For example, events on 3 May, 3
     * May and 4 May give header, event, event, header, event, which is five rows; a date that
     * reappears later gets another header.
     */
    public final void showSearchResults(List<EventModel> searchResults) {
        sections = new ArrayList<>();
        String dateStr;
        String lastDate = "";
        for (int i = 0; i < searchResults.size(); i++) {
            EventModel e = searchResults.get(i);
            if (filterStartTime > 0) {
                BaseDateTime date;
                if (e.getAllDay() == 1) {
                    date = DateUtils.getInstance().toStartOfDay(e.getStartDate());
                } else {
                    date = DateUtils.getInstance().toDateTime(e.getStartDate());
                }
                if (date.getMillis() < filterStartTime || date.getMillis() > filterEndTime) {
                    continue;
                }
            }
            SearchSectionModel eventSection = new SearchSectionModel();
            dateStr = DateFormatter.getInstance().format(e.getStartDate(), "yyyy年MM月dd日");
            if (lastDate.equals(dateStr)) {
                eventSection.setShowData(e);
                eventSection.setHeader(false);
                sections.add(eventSection);
            } else {
                eventSection.setHeader(true);
                eventSection.setShowData(dateStr);
                sections.add(eventSection);
                SearchSectionModel eventItem = new SearchSectionModel();
                eventItem.setShowData(e);
                eventItem.setHeader(false);
                sections.add(eventItem);
            }
            lastDate = dateStr;
        }
        // The no-results styling is applied even when rows exist, because the adapter shows the
        // empty view only when the list is empty.
        emptyImage.setImageResource(R.mipmap.icon_empty_normal);
        emptyText.setText("搜索无结果");
        emptyText.setTextColor(getResources().getColor(R.color.gray_message));
        resultText.setVisibility(View.VISIBLE);
        adapter.setList(sections);
        // The count check keeps the divider from being added twice across repeated searches.
        if (mRecycler.getItemDecorationCount() == 0 && sections.size() > 0) {
            mRecycler.addItemDecoration(itemDecoration);
        }
    }

    @OnClick({R.id.img_clear, R.id.txt_filter, R.id.btn_cancel_filter})
    public void onCilck(View view) {
        switch (view.getId()) {
            case R.id.txt_filter://筛选
                // The picker's single-date callback does nothing; only the range listener is used.
                if (datePicker == null) {
                    datePicker = new DateRangePicker(this, (date, v) -> {
                    });
                    datePicker.setRangeListener(new DateRangePicker.RangeListener() {
                        @Override
                        public void onRangeSelected(long startMillis, long endMillis) {
                            // The chosen range replaces the filter and the label shows both ends
                            // as year-month-day; the search is repeated only if there is text.
                            filterStartTime = startMillis;
                            filterEndTime = endMillis;
                            mGroupFilter.setVisibility(View.VISIBLE);
                            mTxtFilter.setSelected(true);
                            mTxtFilter.setCompoundDrawableTintList(null);
                            mTxtFilterDate.setText(DateUtils.getInstance().format(startMillis, "yyyy-M-d") + "至" + DateUtils.getInstance().format(endMillis, "yyyy-M-d"));
                            //重新搜索
                            if (!TextUtils.isEmpty(mEdtSearchContent.getText())) {
                                triggerSearch(mEdtSearchContent.getText().toString());
                            }
                        }
                    });
                }
                // Opens on the current range, which is 0 and 0 when none is set.
                datePicker.showRange(filterStartTime, filterEndTime);
                break;
            case R.id.btn_cancel_filter://取消筛选
                // Resetting the start to 0 turns the date check off for the next search; the rows
                // already shown are not rebuilt here.
                mGroupFilter.setVisibility(View.GONE);
                mTxtFilter.setSelected(false);
                mTxtFilter.setCompoundDrawableTintList(getColorStateList(R.color.gray_message));
                filterStartTime = 0;
                filterEndTime = 0;
                break;
            case R.id.img_clear://清空文本
                // Setting empty text fires the watcher, which hides the clear icon and resets the
                // list to its empty view.
                mEdtSearchContent.setText("");
                break;
        }
    }
}
