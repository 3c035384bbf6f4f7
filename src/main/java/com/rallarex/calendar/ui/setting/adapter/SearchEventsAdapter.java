/*
 * Shows search results as sections, with header rows carrying a String label and event rows
 * carrying an EventModel, each in its own layout. Event rows show a colored dot and the title.
 * They also show a recurrence icon when a rule is present, and a date or time range whose form
 * depends on the all-day and same-day checks.
 */
package com.rallarex.calendar.ui.setting.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.SearchSectionModel;
import com.rallarex.calendar.widget.CircleView;

import app.util.DateFormatter;

public class SearchEventsAdapter extends BaseSectionQuickAdapter<SearchSectionModel, BaseViewHolder> {

    public SearchEventsAdapter() {
        // The null argument means the adapter starts with no data.
        super(R.layout.item_search_header, R.layout.item_search_event, null);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchSectionModel item) {
        // Event rows expect an EventModel as their show data. The cast throws for any other type,
        // and Color.parseColor throws on a color string it cannot parse.
        EventModel model = (EventModel) item.getShowData();
        ImageView img = helper.getView(R.id.img_recurrence);
        CircleView mCVBackground = helper.getView(R.id.item_calendar_circle);
        mCVBackground.setCircleBg(Color.parseColor(model.getScheduleColor()));
        helper.setText(R.id.item_txt_title, model.getTitle());
        // Hidden first so a recycled row does not keep the icon; it is shown only for a rule that
        // is non-null and non-empty.
        img.setVisibility(View.GONE);
        if (model.getRecurrenceRule() != null && !model.getRecurrenceRule().equals("")){
            img.setVisibility(View.VISIBLE);
        }
        // All-day events show dates only, as "MM.dd" or "MM.dd-MM.dd". Timed events on one day
        // show "HH:mm-HH:mm", for example 09:00-10:30, and timed events across days add the month
        // and day to both ends.
        if (model.getAllDay() == 1) {
            if (DateFormatter.getInstance().isSameDay(model.getStartDate(), model.getEndDate())) {
                helper.setText(R.id.item_txt_date, DateFormatter.getInstance().formatDate(model.getStartDate(),"MM.dd"));
            } else {
                helper.setText(R.id.item_txt_date, DateFormatter.getInstance().formatDate(model.getStartDate(),"MM.dd") + "-" + DateFormatter.getInstance().formatDate(model.getEndDate(),"MM.dd"));
            }
        } else {
            if (DateFormatter.getInstance().isSameDay(model.getStartDate(), model.getEndDate())) {
                helper.setText(R.id.item_txt_date, DateFormatter.getInstance().convertIsoDate(model.getStartDate(),"HH:mm") + "-" + DateFormatter.getInstance().convertIsoDate(model.getEndDate(), "HH:mm"));
            } else {
                helper.setText(R.id.item_txt_date, DateFormatter.getInstance().convertIsoDate(model.getStartDate(),"MM.dd HH:mm") + "-" + DateFormatter.getInstance().convertIsoDate(model.getEndDate(), "MM.dd HH:mm"));
            }
        }
    }

    @Override
    public void convertHeader(BaseViewHolder holder, SearchSectionModel item) {
        // Header text is set only for String data; any other type leaves the view unchanged.
        if (item.getShowData() instanceof String) {
            holder.setText(R.id.item_calendar_time, (String) item.getShowData());
        }
    }
}
