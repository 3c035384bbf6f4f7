/*
 * Fills each row of the list of users a calendar is shared with: a circle-cropped avatar, the
 * nickname, and a tag showing whether the user may view or also edit.
 */
package com.rallarex.calendar.ui.shared.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.shared.SharedUserModel;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class SharedUserAdapter extends BaseQuickAdapter<SharedUserModel, BaseViewHolder> {
    public SharedUserAdapter() {
        // BaseQuickAdapter inflates this row layout for every view holder.
        super(R.layout.shared_user_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, SharedUserModel item) {

        ImageView imgPersonHead = helper.getView(R.id.img_person_head);
        TextView txtRwTag = helper.getView(R.id.txt_rw_tag);

        String headUrl = item.getHeadimgurl();
        // Only an empty URL falls back to the bundled default icon. Both branches apply the same
        // circle crop.
        if (!"".equals(headUrl)) {
            Glide.with(getContext()).load(headUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imgPersonHead);
        } else {
            Glide.with(getContext()).load(R.mipmap.default_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imgPersonHead);
        }

        // A userType of 1 marks the creator. The nickname gets a creator suffix and the access tag
        // is hidden. Any other value shows the tag.
        if (item.getUserType() == 1) {

            helper.setText(R.id.txt_nickname,
                    item.getNickname() + "（创建者）");

            txtRwTag.setVisibility(View.GONE);

        } else {
            txtRwTag.setVisibility(View.VISIBLE);

            helper.setText(R.id.txt_nickname, item.getNickname());
        }

        // An rw of 1 selects the "view and edit" label and any other value selects "view". The
        // label is set even when the tag is hidden.
        if (item.getRw() == 1) {

            helper.setText(R.id.txt_rw_tag, "查看和编辑");

        } else {
            helper.setText(R.id.txt_rw_tag, "查看");
        }
    }
}
