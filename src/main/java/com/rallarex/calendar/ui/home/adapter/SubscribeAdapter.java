/*
 * Binds subscribable channel cards: a rounded cover image, type and title text, a subscriber
 * count, and either a subscribed label or a join group chosen by the model's join flag. The
 * constructor registers the subscribe button as a child click view, so taps on it reach the
 * adapter's child click listener rather than the row click.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.SubscribeModel;

import app.picker.RoundedCornersTransform;

import java.util.List;

public class SubscribeAdapter extends BaseQuickAdapter<SubscribeModel, BaseViewHolder> {

    public SubscribeAdapter(List<SubscribeModel> data) {
        super(R.layout.list_item_channel_section, data);
        addChildClickViewIds(R.id.btn_subscribe);
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, SubscribeModel channelModel) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.default_cover);
        ImageView imgCover = viewHolder.getView(R.id.img_channel_cover);
        String cover_url = channelModel.getCover_url();
        RequestOptions sharedOptions = RequestOptions.bitmapTransform(new RoundedCornersTransform(getContext(), 6, RoundedCornersTransform.CornerType.ALL));
        // An empty cover url loads the bundled default cover drawable instead, so every card goes
        // through the same rounded-corner transform; the placeholder shows while an image loads.
        Glide.with(getContext()).load(!TextUtils.isEmpty(cover_url) ? cover_url : drawable).apply(sharedOptions).placeholder(R.mipmap.default_cover).into(imgCover);

        TextView tvSubscribe = viewHolder.getView(R.id.tv_subscribe);
        Group group = viewHolder.getView(R.id.group_join);
        // A join flag of 1 shows the subscribed label and hides the join group; any other value
        // does the reverse, and both branches set both views for recycled holders.
        if (channelModel.getIs_join() == 1) {
            tvSubscribe.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
        } else {
            tvSubscribe.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
        }
        viewHolder.setText(R.id.tv_channel_type, channelModel.getTitle());
        viewHolder.setText(R.id.tv_channel_title, channelModel.getSub_title());
        // The count is formatted into the subscribe_num string resource.
        viewHolder.setText(R.id.tv_subscribe_num, getContext().getString(R.string.subscribe_num,channelModel.getSubcribe_num()));
    }
}
