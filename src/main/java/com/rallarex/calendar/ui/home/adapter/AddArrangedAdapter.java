package com.rallarex.calendar.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.model.AddArrangedModel;

import app.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Binds one selectable day cell per AddArrangedModel; item times are epoch milliseconds, formatted
 * and classified through DateUtils.
 */
public class AddArrangedAdapter extends BaseQuickAdapter<AddArrangedModel, BaseViewHolder> {
    public AddArrangedAdapter(List<AddArrangedModel> data) {
        super(2131493156, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AddArrangedModel item) {
        TextView dayText = helper.getView(2131298127);
        dayText.setText(DateUtils.formatDay(new Date(item.getTimes())));
        TextView dayRightText = helper.getView(2131298196);
        // Day types 1 and 2 show dayText in different colors, type 3 swaps to dayRightText; any
        // other value leaves both views as the recycled holder last had them.
        int i = DateUtils.getDayType(item.getTimes());
        if (i == 1) {
            dayRightText.setVisibility(View.GONE);
            dayText.setVisibility(View.VISIBLE);
            dayText.setTextColor(getContext().getColor(2131099744));
        }else if (i == 2){
            dayRightText.setVisibility(View.GONE);
            dayText.setVisibility(View.VISIBLE);
            dayText.setTextColor(getContext().getColor(2131099742));
        }else if (i == 3){
            dayRightText.setVisibility(View.VISIBLE);
            dayText.setVisibility(View.GONE);
        }
        // Runs after the day-type branch so the selected text color overrides the type color; when
        // unselected, the text color is left as the branch set it.
        if (item.isSelect()){
            dayText.setBackgroundColor(getContext().getColor(2131100027));
            dayRightText.setBackgroundColor(getContext().getColor(2131100027));
            dayText.setTextColor(getContext().getColor(2131100026));
            dayRightText.setTextColor(getContext().getColor(2131100026));
        }else {
            dayText.setBackgroundColor(getContext().getColor(2131099794));
            dayRightText.setBackgroundColor(getContext().getColor(2131099794));
        }

    }
}
