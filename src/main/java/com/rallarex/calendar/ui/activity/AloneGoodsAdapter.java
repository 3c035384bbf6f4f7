/*
 * Binds each BuyVipPriceModel to an item_alone_menu row, showing its header and money, and
 * registers the row's buy button for child-click events. The row separator is hidden on the first
 * row only, so the list has no line above its top item.
 */
package com.rallarex.calendar.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipPriceModel;

public class AloneGoodsAdapter extends BaseQuickAdapter<BuyVipPriceModel, BaseViewHolder> {
    public AloneGoodsAdapter() {
        super(R.layout.item_alone_menu);
        // Only views registered here raise child-click callbacks; the caller must set a
        // child-click listener on the adapter to react to the buy button.
        addChildClickViewIds(R.id.item_jointsale_txt_gobuy);
    }

    @Override
    public void convert(BaseViewHolder helper, BuyVipPriceModel item) {
        // The else branch is needed because rows are recycled: a view last used at position 0
        // would otherwise keep its separator hidden.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.view_alone_line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.view_alone_line).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_jointsale_txt_name, item.getActive_header())
                .setText(R.id.item_jointsale_txt_price, item.getMoney());
    }
}
