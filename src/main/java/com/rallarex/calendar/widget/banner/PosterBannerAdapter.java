/*
 * Binds each Bitmap in the list to the image view of one banner page.
 */
package com.rallarex.calendar.widget.banner;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;

/**
 * Pages of the poster banner: one finished poster image per page.
 */
public class PosterBannerAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {

    public PosterBannerAdapter() {
        super(R.layout.item_poster_banner);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Bitmap item) {
        ImageView image = holder.getView(R.id.img_poster);
        image.setImageBitmap(item);
    }
}
