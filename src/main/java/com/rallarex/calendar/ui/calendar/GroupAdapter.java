/*
 * Shows each CalendarModel as a row with its title and a colored dot, sized from one pixel unit
 * given to the constructor. Every size is a multiple of sizeUnit: text 8 units, drawable padding 2
 * units, padding 2 units left and 6 right, dot 5 by 5 units. For example, sizeUnit 3 gives 24 px
 * text and a 15 px dot.
 */
package com.rallarex.calendar.ui.calendar;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;

public class GroupAdapter extends BaseQuickAdapter<CalendarModel, BaseViewHolder> {

    public int sizeUnit;

    public GroupAdapter(int sizeUnit) {
        super(R.layout.item_check_calendar_group);
        this.sizeUnit = sizeUnit;
    }

    @Override
    public void convert(BaseViewHolder helper, CalendarModel item) {
        TextView groupName = helper.getView(R.id.group_name);
        // COMPLEX_UNIT_PX treats the size as raw pixels, so the system font scale does not apply.
        groupName.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUnit * 8);
        groupName.setCompoundDrawablePadding(sizeUnit * 2);
        groupName.setPadding(sizeUnit * 2, 0, sizeUnit * 6, 0);
        groupName.setText(item.getTitle());
        // Text color and sizes are set on every bind, because recycled rows keep whatever the
        // previous item set.
        groupName.setTextColor(MyApplication.context.getColor(R.color.fontColor5));

        View dotView = helper.getView(R.id.group_dot);
        // A null or malformed color string makes Color.parseColor throw while the row binds.
        dotView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.getColor())));

        ViewGroup.LayoutParams lpDot = dotView.getLayoutParams();
        lpDot.width = sizeUnit * 5;
        lpDot.height = sizeUnit * 5;
        dotView.setLayoutParams(lpDot);

    }
}
