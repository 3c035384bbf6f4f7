/*
 * Binds a flat list of CalendarModel items into a RecyclerView, where the list mixes calendar rows
 * and group header rows and each item's multi-type value picks its layout. The constructor
 * registers the type lookup and the two layouts. convert fills each row according to its view
 * type. getCalendars reads back the calendar rows whose shown flag is 1. The shown flag and the
 * colour live on the model objects, so the next bind and getCalendars both reflect their current
 * values.
 */
package com.rallarex.calendar.ui.setting.export.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.widget.CircleView;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

public class ExportCalendarAdapter extends BaseDelegateMultiAdapter<CalendarModel, BaseViewHolder> {

    public ExportCalendarAdapter() {
        super();
        // 绑定由getItemType返回的type和布局id
        setMultiTypeDelegate(new BaseMultiTypeDelegate<CalendarModel>() {
            @Override
            public int getItemType(List<? extends CalendarModel> sendList, int position) {
                return sendList.get(position).getMultiType();
            }
        });

        // 根据不同的类型来选择不同的布局
        BaseMultiTypeDelegate<CalendarModel> delegate = getMultiTypeDelegate();
        delegate.addItemType(0, R.layout.item_export_calendar);
        delegate.addItemType(1, R.layout.item_export_calendar_group);
    }


    @Override
    public void convert(BaseViewHolder helper, CalendarModel item) {
        int itemViewType = helper.getItemViewType();
        // Views are recycled, so each branch sets only the views of its own layout. A view type
        // other than 0 or 1 binds nothing.
        if (itemViewType == 0) {
            helper.setText(R.id.item_calendar_children_name, item.getTitle());
            CircleView itemCalendarChildrenTag = helper.getView(R.id.item_calendar_children_tag);
            ImageView ivTagShow = helper.getView(R.id.iv_calendar_children_tag_show);
            ImageView ivTagType = helper.getView(R.id.iv_calendar_children_tag);

            // Only the values 1 and 2 change the indicator; any other value leaves whatever
            // visibility the recycled view last had.
            int isShow = item.getIsShow();
            if (isShow == 2) {
                ivTagShow.setVisibility(View.GONE);
            } else if (isShow == 1) {
                ivTagShow.setVisibility(View.VISIBLE);
            }

            String color = item.getColor();
            // An empty or null colour keeps the circle's previous colour. A non-empty string must
            // be in a format Color.parseColor accepts, such as "#RRGGBB", or it throws
            // IllegalArgumentException.
            if (!TextUtils.isEmpty(color)) {
                itemCalendarChildrenTag.setCircleBg(Color.parseColor(color));
            }

            // The icon is hidden first so a recycled row does not keep another calendar's icon
            // when none of the cases below matches, for example caltype 1.
            ivTagType.setVisibility(View.GONE);
            //显示日历的类型
            if (item.getAllowsModifications() == 0) {
                ivTagType.setVisibility(View.VISIBLE);
                ivTagType.setImageResource(R.drawable.ic_caltype_zhidu);
            } else {
                if (item.getCaltype() == 2) {
                    ivTagType.setVisibility(View.VISIBLE);
                    ivTagType.setImageResource(R.drawable.ic_caltype_gongkai);
                } else if (item.getCaltype() == 3) {
                    ivTagType.setVisibility(View.VISIBLE);
                    ivTagType.setImageResource(R.drawable.ic_caltype_gongxiang);
                } else if (item.getCaltype() == 4) {
                    ivTagType.setVisibility(View.VISIBLE);
                    ivTagType.setImageResource(R.drawable.ic_caltype_dingyue);
                }
            }
        } else if (itemViewType == 1) {
            helper.setText(R.id.item_calendar_parent_name, item.getTitle());
        }
    }

    public List<CalendarModel> getCalendars() {
        // Walks the adapter's current data in order and keeps only calendar rows (type 0) whose
        // isShow is 1. Group headers and rows with isShow 2 are skipped, and an empty adapter
        // yields an empty list, not null. For example, types [1,0,0] with isShow [-,1,2] return
        // just the second item.
        List<CalendarModel> visibleCalendars = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            CalendarModel calendarModel = getData().get(i);
            if (calendarModel.getMultiType() == 0 && calendarModel.getIsShow() == 1) {
                visibleCalendars.add(calendarModel);
            }
        }
        return visibleCalendars;
    }
}
