/*
 * Renders a row of selectable days for arranging bookings, each built from the item's millisecond
 * timestamp. convert first styles the row by the day type that DateUtils returns. It then applies
 * selection colors on top, so a selected row's theme text color replaces the type's color on the
 * date label.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.AddArrangedModel;

import app.util.DateUtils;

import java.util.Date;
import java.util.List;

public class AddArrangedAdapter extends BaseQuickAdapter<AddArrangedModel, BaseViewHolder> {
    public AddArrangedAdapter(List<AddArrangedModel> data) {
        super(R.layout.list_item_arranged_week_day, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AddArrangedModel item) {
        TextView dayText = helper.getView(R.id.tv_name);
        // getTimes is treated as epoch milliseconds, both for the formatted label here and for the
        // day-type check below.
        dayText.setText(DateUtils.formatDay(new Date(item.getTimes())));
        TextView dayRightText = helper.getView(R.id.tv_today);
        // Only types 1, 2 and 3 are handled; any other value leaves both views with the visibility
        // and color a recycled holder had from its last bind.
        int dayType = DateUtils.getDayType(item.getTimes());
        if (dayType == 1) {
            dayRightText.setVisibility(View.GONE);
            dayText.setVisibility(View.VISIBLE);
            dayText.setTextColor(getContext().getColor(R.color.color_text_disabled));
        }else if (dayType == 2){
            dayRightText.setVisibility(View.GONE);
            dayText.setVisibility(View.VISIBLE);
            dayText.setTextColor(getContext().getColor(R.color.color_text_muted));
        }else if (dayType == 3){
            // Type 3 hides the date label and shows tv_today in its place, so the selection
            // styling below must cover both views.
            dayRightText.setVisibility(View.VISIBLE);
            dayText.setVisibility(View.GONE);
        }
        // Unselected rows reset only the backgrounds, leaving the text colors chosen by the type
        // branch.
        if (item.isSelect()){
            dayText.setBackgroundColor(getContext().getColor(R.color.color_theme_light));
            dayRightText.setBackgroundColor(getContext().getColor(R.color.color_theme_light));
            dayText.setTextColor(getContext().getColor(R.color.color_theme));
            dayRightText.setTextColor(getContext().getColor(R.color.color_theme));
        }else {
            dayText.setBackgroundColor(getContext().getColor(R.color.color_bg));
            dayRightText.setBackgroundColor(getContext().getColor(R.color.color_bg));
        }

    }
}
