/*
 * Lists time zones with their GMT offset, short name and full name, a tick on the chosen zone and
 * a marker for daylight saving. The zone passed at construction is ticked during binding by
 * comparing toString texts, until selectTimeZoneAt records a pick by the user. From then on, only
 * the check flags set by selectTimeZoneAt decide the tick.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.TimeZoneModel;

public class TimeZoneAdapter extends BaseQuickAdapter<TimeZoneModel, BaseViewHolder> {
    public final TimeZoneModel selectedTimeZone;
    /**
     * Set by the first pick and never cleared, so later rebinds can no longer tick the preselected
     * zone.
     */
    private boolean userPicked = false;

    public TimeZoneAdapter(TimeZoneModel timeZoneModel) {
        super(R.layout.list_item_time_zone);
        this.selectedTimeZone = timeZoneModel;
    }

    /**
     * Sets check on the chosen row and clears it on rows checked earlier.
     */
    public TimeZoneModel selectTimeZoneAt(int position) {
        userPicked = true;
        // Only rows that were checked are cleared and redrawn, which also clears the flag that
        // binding set on the preselected row.
        for (int i = 0; i < getData().size(); i++) {
            if (i != position && getData().get(i).isCheck()) {
                getData().get(i).setCheck(false);
                notifyItemChanged(i);
            }
        }
        TimeZoneModel timeZoneModel = getData().get(position);
        timeZoneModel.setCheck(true);
        notifyItemChanged(position);
        return timeZoneModel;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TimeZoneModel timeZoneModel) {
        // Until the user picks a zone, binding marks the preselected zone's model as checked.
        if (!userPicked && selectedTimeZone != null && selectedTimeZone.toString().compareTo(timeZoneModel.toString()) == 0) {
            timeZoneModel.setCheck(true);
        }
        // The offset text gets a GMT prefix, e.g. an offset of +08:00 shows as GMT+08:00.
        holder.setText(R.id.tv_offset_time, "GMT" + timeZoneModel.getOffsetTime());
        holder.setText(R.id.tv_city, timeZoneModel.getShortGeneric());
        holder.setText(R.id.tv_zone, "(" + timeZoneModel.getName() + ")");
        ImageView imgChoose = holder.getView(R.id.img_choose);
        ImageView imgSummerTime = holder.getView(R.id.img_summer_time);

        boolean checked = timeZoneModel.isCheck();
        // Both markers are hidden first and then shown when their condition holds, so a recycled
        // holder never keeps a stale tick or DST marker.
        imgChoose.setVisibility(View.GONE);
        if (checked) {
            imgChoose.setVisibility(View.VISIBLE);
        }
        imgSummerTime.setVisibility(View.GONE);
        if (timeZoneModel.getIsDST() == 1) {
            imgSummerTime.setVisibility(View.VISIBLE);
        }
    }

}
