/*
 * Binds poster models to a grid of images: each item's bitmap is loaded into the image view with
 * Glide, and two overlay views mark the chosen item. The overlays are hidden first on every bind
 * and shown only when isChoose is true.
 */
package com.rallarex.calendar.widget.dialog.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ActivityPosterModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ActivityPosterAdapter extends BaseQuickAdapter<ActivityPosterModel, BaseViewHolder> {

    public ActivityPosterAdapter(List<ActivityPosterModel> data) {
        super(R.layout.item_theme_image_212, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ActivityPosterModel item) {
        View photoView = helper.getView(R.id.photo);
        ImageView imgTip = helper.getView(R.id.img_tip);
        ImageView photoImg = helper.getView(R.id.iv_select_img);
        // Recycled holders keep the visibility set by their previous item, so both markers are
        // reset before the choice state is applied.
        photoView.setVisibility(View.INVISIBLE);
        imgTip.setVisibility(View.INVISIBLE);
        RequestOptions.bitmapTransform(new RoundedCorners(16));
        // Loads through the application-wide context rather than the adapter's own context.
        Glide.with(MyApplication.c)
                .load(item.getBitmap())
                .into(photoImg);
        if (item.isChoose()) {
            photoView.setVisibility(View.VISIBLE);
            imgTip.setVisibility(View.VISIBLE);
        }
    }
}
