/*
 * Binds upcoming booking details as a mixed list of day header rows (type 0) and time slot rows
 * (type 1). A header parses the item's day string and shows the formatted date and weekday,
 * inserting "今天" when that day is today. A slot row shows the booker's nickname and a
 * circle-cropped avatar, or an empty-state view when there is no nickname. Either way it ends with
 * a begin-end time range. Only the delete icon is registered for child clicks.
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

public class ArrangedDetailNewsAdapter extends BaseMultiItemQuickAdapter<ArrangedDetailNewsModel, BaseViewHolder> {
    public ArrangedDetailNewsAdapter(List<ArrangedDetailNewsModel> data) {
        super(data);
        addItemType(0, R.layout.list_item_arranged_day_new);
        addItemType(1, R.layout.list_item_arranged_time_new);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ArrangedDetailNewsModel item) {
        // Types other than 0 and 1 are left exactly as inflated.
        switch (item.getItemType()){
            case 0:
                long longTime = DateUtils.parseDay(item.getDay());
                // The same parsed millisecond value drives the today check and both formatted
                // parts, so all three describe one instant.
                boolean same = DateUtils.isToday(longTime);
                String content = DateUtils.formatDate(new Date(longTime));
                String time = DateUtils.formatWeekDay(new Date(longTime));
                if (same){
                    // For a date that is today this yields "date 今天 weekday"; otherwise the date
                    // and weekday are joined by one space.
                    helper.setText(R.id.tv_date,content+" 今天 "+time);
                }else {
                    helper.setText(R.id.tv_date,content+" "+time);
                }
                break;
            case 1:
                Group group = helper.getView(R.id.group_people);
                TextView bookingInfo = helper.getView(R.id.tv_empty);
                // TextUtils.isEmpty is true for both null and "", and either one shows the empty
                // view instead of the people group.
                if (TextUtils.isEmpty(item.getNickname())){
                    bookingInfo.setVisibility(View.VISIBLE);
                    group.setVisibility(View.GONE);
                }else {
                    bookingInfo.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                    ImageView headImage = helper.getView(R.id.iv_head);
                    helper.setText(R.id.tv_name,item.getNickname());
                    // Glide loads the avatar URL asynchronously into this row's ImageView, and
                    // CircleCrop crops the bitmap to a circle.
                    Glide.with(getContext())
                            .load(item.getHeadimgurl())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(headImage);
                }
                // Both time strings go through the same DateUtils formatter to epoch milliseconds,
                // then are reformatted as times and joined with a hyphen, for example
                // "09:00-10:00".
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
