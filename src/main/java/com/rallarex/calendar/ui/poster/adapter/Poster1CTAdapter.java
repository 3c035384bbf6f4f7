/*
 * Binds schedule and to-do entries into poster list rows, each with a title, a source label and a
 * time range. convert branches on the item's product string and builds the time text from the
 * item's start and end dates. isToday decides whether a timed schedule shows clock times or dates.
 * showMark is read on every bind, so changing it affects rows only as they are rebound.
 */
package com.rallarex.calendar.ui.poster.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.poster.PosterCTModel;
import com.rallarex.calendar.widget.CircleView;

import app.util.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class Poster1CTAdapter extends BaseQuickAdapter<PosterCTModel, BaseViewHolder> {

    /**
     * Controls whether the iv_mark view is visible. setShowMark does not notify the adapter, so
     * rows already on screen keep their old state until the adapter is refreshed.
     */
    public boolean showMark;

    public Poster1CTAdapter(boolean showMark) {
        super(R.layout.item_model_1ct);
        this.showMark = showMark;
        // Registers iv_mark with the adapter's child-click mechanism, so taps on the mark reach
        // the child click listener instead of the row.
        addChildClickViewIds(R.id.iv_mark);
    }

    public Poster1CTAdapter() {
        this(true);
    }

    @Override
    public void convert(BaseViewHolder helper, PosterCTModel item) {
        CircleView circleView = helper.getView(R.id.circle);
        helper.setVisible(R.id.iv_mark, showMark);
        helper.setText(R.id.txt_title, item.getTitle());
        String time = "";
        // Any product other than the two handled strings leaves the time text empty and does not
        // change the visibility of the circle or the to-do icon.
        if (TextUtils.equals("calpro", item.getProduct())) {
            // 日程
            circleView.setCircleBg(Color.parseColor(item.getColor()));
            circleView.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.icon_todo, false);
            helper.setText(R.id.txt_source, "1CalendarS");
            if (item.getAllDay() == 1) {
                // 表示全天
                AbstractDateTime startDay = new DateTime(DateUtils.getInstance().parseDayMillis(item.getStartDate()));
                AbstractDateTime endDay = new DateTime(DateUtils.getInstance().parseDayMillis(item.getEndDate()));
                time = startDay.toString("MM月dd日") + "-" + endDay.toString("MM月dd日");
            } else {
                DateTime startTime = DateUtils.getInstance().parseDateValue(item.getStartDate());
                DateTime endTime = DateUtils.getInstance().parseDateValue(item.getEndDate());
                // Each end shows only a clock time when it falls on today and a month-day date
                // otherwise; for example, a start at today 09:00 with an end tomorrow gives
                // "09:00-" followed by tomorrow's date.
                if (isToday(startTime) && isToday(endTime)) {
                    time = startTime.toString("HH:mm") + "-" + endTime.toString("HH:mm");
                } else if (isToday(startTime)) {
                    time = startTime.toString("HH:mm") + "-" + endTime.toString("MM月dd日");
                } else if (isToday(endTime)) {
                    time = startTime.toString("MM月dd日") + "-" + endTime.toString("HH:mm");
                } else {
                    time = startTime.toString("MM月dd日HH:mm") + "-" + endTime.toString("MM月dd日HH:mm");
                }
            }
        } else if (TextUtils.equals("todo", item.getProduct())) {
            // 待办
            circleView.setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.icon_todo, true);
            helper.setText(R.id.txt_source, "1TodoS");
            // A to-do's start date must use the "yyyy-MM-dd HH:mm" pattern, and only its clock
            // time is shown.
            DateTime date = new DateTime(DateUtils.getInstance().parseMillis(item.getStartDate(), "yyyy-MM-dd HH:mm"));
            time = date.toString("HH:mm");
        }
        helper.setText(R.id.txt_desc, time);
    }

    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    /**
     * Compares the calendar day of both values as "yyyy-MM-dd" strings in the default time zone.
     * Despite the parameter name, convert also passes end times.
     */
    public final boolean isToday(DateTime startTime) {
        AbstractDateTime today = DateTime.now();
        if (TextUtils.equals(startTime.toString("yyyy-MM-dd"),
                today.toString("yyyy-MM-dd"))) {
            return true;
        }
        return false;
    }
}
