/*
 * Binds daily counts into a week list, showing the day, a total count and a completed count. The
 * first position is styled as today. hiddenColumn, fixed at construction, can hide one of the two
 * count columns for every row.
 */
package com.rallarex.calendar.ui.poster.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.poster.PosterNumModel;

import app.util.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class PosterWeekAdapter extends BaseQuickAdapter<PosterNumModel, BaseViewHolder> {
    /**
     * 0 shows both counts, 1 hides the total and 2 hides the completed count. Any other value also
     * shows both.
     */
    public int hiddenColumn;

    public PosterWeekAdapter() {
        this(0);
    }

    public PosterWeekAdapter(int hiddenColumn) {
        super(R.layout.item_model_week);
        this.hiddenColumn = hiddenColumn;
    }

    @Override
    public void convert(BaseViewHolder helper, PosterNumModel item) {
        AbstractDateTime day = new DateTime(DateUtils.getInstance().parseDayMillis(item.getDay()));
        // Unlike the focus week strip, this list expects today at position 0 and gives it the
        // highlighted color and the "今日" label.
        if (helper.getLayoutPosition() == 0) {
            helper.setTextColorRes(R.id.week_txt_week, R.color.color_week_cal_num);
            helper.setTextColorRes(R.id.week_txt_day, R.color.color_week_cal_num);
            helper.setText(R.id.week_txt_week, "今日");
        } else {
            helper.setTextColorRes(R.id.week_txt_week, R.color.color_week_cal_text);
            helper.setTextColorRes(R.id.week_txt_day, R.color.color_week_cal_text);
            helper.setText(R.id.week_txt_week, day.toString("EE"));
        }
        // Counts are turned into text by string concatenation, because an int passed to setText
        // could be taken for a string resource id.
        helper.setText(R.id.week_txt_day, day.toString("dd"))
                .setText(R.id.txt_total, item.getTnum() + "")
                .setText(R.id.txt_completed, item.getCnum() + "");
        // This only ever hides a column and never makes it visible again.
        if (hiddenColumn == 1) {
            helper.setGone(R.id.txt_total, true);
        } else if (hiddenColumn == 2) {
            helper.setGone(R.id.txt_completed, true);
        }
    }
}
