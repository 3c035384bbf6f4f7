/*
 * Binds rows of a calendar picker: a check icon that follows the item's show flag, a colored
 * circle and the calendar's title.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.widget.CircleView;

public class CalendarAdapter extends BaseQuickAdapter<CalendarModel, BaseViewHolder> {
    public CalendarAdapter() {
        super(R.layout.item_drawer_calendar_pick);
    }

    @Override
    public void convert(BaseViewHolder helper, CalendarModel item) {
        CircleView circlrView = helper.getView(R.id.circle_calendar);
        ImageView showIcon = helper.getView(R.id.iv_calendar_select);
        // isShow 1 shows the check and 0 hides it; other values keep the previous bind's
        // visibility.
        switch (item.getIsShow()){
            case 1:
                showIcon.setVisibility(View.VISIBLE);
                break;
            case 0:
                showIcon.setVisibility(View.GONE);
                break;
        }
        String colorString = item.getColor();
        // An empty color skips the update, so the circle keeps its last color. Color.parseColor
        // accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text it cannot
        // parse.
        if (!TextUtils.isEmpty(colorString)){
          circlrView.setCircleBg(Color.parseColor(colorString));
        }
        helper.setText(R.id.tv_inner_calendar,item.getTitle());
    }
}
