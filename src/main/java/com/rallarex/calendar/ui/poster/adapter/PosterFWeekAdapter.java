/*
 * Binds one day per row into a week strip of three circular progress rings, for the leave, sleep
 * and event fractions, plus a day label. The last item in the data is treated as today and styled
 * differently from the other days.
 */
package com.rallarex.calendar.ui.poster.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.poster.PosterFWeekModel;
import com.rallarex.calendar.widget.CircularProgressView;

import app.util.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class PosterFWeekAdapter extends BaseQuickAdapter<PosterFWeekModel, BaseViewHolder> {

    public PosterFWeekAdapter() {
        super(R.layout.item_model_fweek);
    }

    @Override
    public void convert(BaseViewHolder helper, PosterFWeekModel item) {
        AbstractDateTime day = new DateTime(DateUtils.getInstance().parseDayMillis(item.getDay()));
        CircularProgressView leaveProgress = helper.getView(R.id.progress1);
        CircularProgressView sleepProgress = helper.getView(R.id.progress2);
        CircularProgressView eventProgress = helper.getView(R.id.progress3);
        // Each ring's maximum is 100, so the fractions from the model are scaled to percentages;
        // for example, a leave_per of 0.42 sets a progress of 42.
        leaveProgress.setMax(100);
        sleepProgress.setMax(100);
        eventProgress.setMax(100);
        leaveProgress.setProgress((float) (item.getLeave_per() * 100.0));
        sleepProgress.setProgress((float) (item.getSleep_per() * 100.0));
        eventProgress.setProgress((float) (item.getEvent_per() * 100.0));
        helper.setText(R.id.txt_day, day.toString("dd"));
        // The final data position is labelled "今日" in white, so the data must be ordered with
        // today last; every other row shows its short weekday name.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setTextColorRes(R.id.txt_week, R.color.white);
            helper.setTextColorRes(R.id.txt_day, R.color.white);
            helper.setText(R.id.txt_week, "今日");
        } else {
            helper.setTextColorRes(R.id.txt_week, R.color.color_week_cube);
            helper.setTextColorRes(R.id.txt_day, R.color.color_week_cube);
            helper.setText(R.id.txt_week, day.toString("EE"));
        }
    }

}
