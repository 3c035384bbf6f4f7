/*
 * Shows other apps in a list. Each row loads its image with Glide, sets a name and a description,
 * and hides the divider line on the final row only.
 */
package com.rallarex.calendar.ui.setting.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.AppUpdateModel;

import com.bumptech.glide.Glide;

public class OtherAppAdapter extends BaseQuickAdapter<AppUpdateModel, BaseViewHolder> {

    public OtherAppAdapter() {
        super(R.layout.item_other_app);
    }

    @Override
    public void convert(BaseViewHolder helper, AppUpdateModel item) {
        ImageView img = helper.getView(R.id.img);
        Glide.with(getContext()).load(item.getImg()).into(img);
        helper.setText(R.id.rv_app_name, item.getProduct_name());
        helper.setText(R.id.rv_app_content, item.getContent());
        // With 3 items, position 2 equals the size minus 1, so its line is hidden; the else branch
        // shows the line again on recycled rows.
        if (helper.getAdapterPosition() == getData().size() - 1){
            helper.setGone(R.id.rv_line, true);
        } else {
            helper.setGone(R.id.rv_line, false);
        }
    }
}
