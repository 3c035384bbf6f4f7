/*
 * Binds past booking details with history layouts, using the same two-type scheme of day headers
 * and time slots. A header shows the parsed day's date and weekday, with "今天" inserted for today's
 * date. A slot row shows the booker's name and round avatar, or an empty view, followed by the
 * begin-end times. No child-click ids are registered, so rows expose no per-view click events.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ArrangedDetailNewsModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import app.util.DateUtils;

import java.util.Date;
import java.util.List;

public class ArrangedDetailOldAdapter extends BaseMultiItemQuickAdapter<ArrangedDetailNewsModel, BaseViewHolder> {
    public ArrangedDetailOldAdapter(List<ArrangedDetailNewsModel> data) {
        super(data);
        addItemType(0, R.layout.list_item_arranged_day_history);
        addItemType(1, R.layout.list_item_arranged_time_history);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ArrangedDetailNewsModel item) {
        // Item types outside 0 and 1 keep their inflated content.
        switch (item.getItemType()){
            case 0:
                long longTime = DateUtils.parseDay(item.getDay());
                // isToday is checked against the millisecond value parsed from the day string, and
                // that same value feeds both formatted strings.
                boolean same = DateUtils.isToday(longTime);
                String content = DateUtils.formatDate(new Date(longTime));
                String time = DateUtils.formatWeekDay(new Date(longTime));
                if (same){
                    helper.setText(R.id.tv_date,content+" 今天 "+time);
                }else {
                    helper.setText(R.id.tv_date,content+" "+time);
                }
                break;
            case 1:
                Group group = helper.getView(R.id.group_people);
                TextView bookingInfo = helper.getView(R.id.tv_empty);
                String nickName = item.getNickname();
                ImageView headImage = helper.getView(R.id.iv_head);
                // A null or empty nickname hides the people group; the avatar view is looked up
                // before this branch but receives an image only when a name is present.
                if (TextUtils.isEmpty(nickName)){
                    bookingInfo.setVisibility(View.VISIBLE);
                    group.setVisibility(View.GONE);
                }else {
                    bookingInfo.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_name,nickName);
                    // The avatar is loaded by Glide from getHeadimgurl and circle-cropped to match
                    // the new-booking rows.
                    Glide.with(getContext())
                            .load(item.getHeadimgurl())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(headImage);
                }
                // The begin and end strings are parsed to milliseconds with the shared formatter
                // and shown as "begin-end" times.
                Long beginTime = DateUtils.getFormatter().parseDateTime(item.getBegin_time()).getMillis();
                Long endTime = DateUtils
                        .getFormatter()
                        .parseDateTime(item.getEnd_time())
                        .getMillis();
                helper.setText(R.id.tv_times,
                        DateUtils.formatTime(new Date(beginTime))+"-"
                                +DateUtils.formatTime(new Date(endTime)));
                break;
        }
    }
}
