/*
 * Shows schedule images as pages, each loaded by Glide from the item's file URL into a single
 * image view. removeItem deletes one page from the backing data and animates its removal.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ScheduleImageModel;

import com.bumptech.glide.Glide;

/**
 * 大图展示
 */
public class BigPicturePagerAdapter extends BaseQuickAdapter<ScheduleImageModel, BaseViewHolder> {
    public BigPicturePagerAdapter() {
        super(R.layout.item_big_picture);
    }
    public void removeItem(int pos){
        // An invalid pos throws from get; remove(Object) deletes the first element equal to the
        // one found at pos.
        getData().remove(getData().get(pos));
        notifyItemRemoved(pos);
    }
    @Override
    public void convert(BaseViewHolder helper, ScheduleImageModel item) {
        ImageView bigPicture = helper.getView(R.id.iv_big_picture);
        Glide.with(getContext())
                .load(item.getFileUrl())
                .into(bigPicture);
    }
}
