/*
 * Shows a list of plain strings, one row of goods_desc_item each, writing the item into that row's
 * text view.
 */
package com.rallarex.calendar.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;

public class GoodsDescAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoodsDescAdapter() {
        super(R.layout.goods_desc_item);
    }


    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.goods_desc_item, item);
    }
}
