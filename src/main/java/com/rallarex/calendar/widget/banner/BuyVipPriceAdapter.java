/*
 * Binds one BuyVipPriceModel into each price card as the list scrolls. The card shows the choice
 * from the item's isChoosed flag, so a change of choice appears only when the list binds that card
 * again.
 */
package com.rallarex.calendar.widget.banner;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipPriceModel;

/**
 * Price cards of the membership plans: plan name, price, struck-through original price and the corner
 * label; the chosen card is drawn highlighted.
 */
public class BuyVipPriceAdapter extends BaseQuickAdapter<BuyVipPriceModel, BaseViewHolder> {

    public BuyVipPriceAdapter() {
        super(R.layout.item_buy_vip_price);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BuyVipPriceModel item) {
        // The remark is shown as the plan name when it is set, and the product name otherwise.
        holder.setText(R.id.tv_vip_type, TextUtils.isEmpty(item.getRemark()) ? item.getProduct() : item.getRemark())
                .setText(R.id.tv_vip_price, "¥" + item.getMoney());
        TextView oldPrice = holder.getView(R.id.tv_vip_old_price);
        // setFlags replaces all the paint flags, so strike-through and anti-aliasing are both set
        // here on every bind.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Without an original price, the text is set to empty rather than to "¥" alone.
        oldPrice.setText(TextUtils.isEmpty(item.getOld_money()) ? "" : "¥" + item.getOld_money());
        TextView tag = holder.getView(R.id.tv_vip_tag);
        tag.setText(item.getRight_upper_corner_header());
        // The corner label is GONE when its text is empty, so no empty badge takes up space.
        tag.setVisibility(TextUtils.isEmpty(item.getRight_upper_corner_header()) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.layout_vip_price).setBackgroundResource(item.isChoosed()
                ? R.drawable.bg_vip_price_selected : R.drawable.bg_vip_price_normal);
    }
}
