/*
 * Lists VIP feature descriptions: each BuyVipDescModel is bound into the item_vip_desc row as a
 * title, a description and an icon.
 */
package com.rallarex.calendar.ui.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipDescModel;

import java.util.List;

/**
 * VIP说明列表
 */
public class VipDescAdapter  extends BaseQuickAdapter<BuyVipDescModel, BaseViewHolder> {

    public VipDescAdapter(List<BuyVipDescModel> data) {
        super(R.layout.item_vip_desc,data);
    }


    @Override
    public void convert(BaseViewHolder helper, BuyVipDescModel item) {
        // The icon id from the model is used directly as a drawable resource.
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_desc,item.getDesc())
                .setImageResource(R.id.im,item.getIconId());

    }


}
