/*
 * Supplies the feature-introduction pager: each integer item 1, 2 or 3 picks one image, title and
 * description to show. Any other value sets both texts empty and leaves the image unchanged.
 */
package com.rallarex.calendar.ui.setting.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;

/**
 * vip功能介绍
 */
public class ViewpagerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    protected ViewpagerAdapter() {
        // The layout id given to the base adapter is 0.
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item)  {
        ImageView im = helper.getView(R.id.im);
        // These defaults stay empty unless the item matches one of the three cases below, so an
        // unmatched item shows blank title and description.
        String title = "";
        String desc = "";
        if (1 == item) {
            im.setImageResource(R.drawable.ic_buy_calendar_view);
            title = "月/周/日视图随心切换";
            desc = "可根据自己的需要切换视图以查看自己的日程安排";
        }

        if (2 == item) {
            im.setImageResource(R.drawable.ic_buy_light_edit);
            title = "完备的日程信息编辑";
            desc = "位置标记、跨时区、提醒、重复、链接、图片、备注等";
        }

        if (3 == item) {
            im.setImageResource(R.drawable.ic_buy_rich_calendar);
            title = "订阅日历，让日历更加丰富多彩";
            desc = "可在订阅市场订阅日历，订阅日历内容会自动更新";
        }

        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_desc, desc);
    }
}
