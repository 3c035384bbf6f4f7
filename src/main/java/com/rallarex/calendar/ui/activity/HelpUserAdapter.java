/*
 * Renders each helper as a row of helpuser_item that shows the nickname, with an avatar Glide
 * loads from the head image URL and crops to a circle.
 */
package com.rallarex.calendar.ui.activity;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.HelpUserModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class HelpUserAdapter extends BaseQuickAdapter<HelpUserModel, BaseViewHolder> {

    public HelpUserAdapter() {
        super(R.layout.helpuser_item);
    }


    @Override
    public void convert(BaseViewHolder helper, HelpUserModel item) {
        // The share tile is rendered here as well, so its row shows whatever nickname and head
        // image URL that model holds; the activity sets neither.
        helper.setText(R.id.txt_username, item.getNickname());
        ImageView avatar = helper.getView(R.id.img_avatar);
        Glide.with(getContext())
                .load(item.getHeadimgurl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatar);
    }
}
