package com.rallarex.calendar.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipPriceModel;

public class AloneGoodsAdapter extends BaseQuickAdapter<BuyVipPriceModel, BaseViewHolder> {
    public AloneGoodsAdapter() {
        super(R.layout.item_alone_menu);
        addChildClickViewIds(2131297036);
    }

    @Override
    public void convert(BaseViewHolder helper, BuyVipPriceModel item) {
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.view_alone_line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.view_alone_line).setVisibility(View.VISIBLE);
        }
        helper.setText(2131297037, item.getActive_header())
                .setText(2131297038, item.getMoney());
    }
}
