/*
 * Renders each BuyVipPriceModel into an item_anniversary_price row with its header, the old price
 * and a styled discounted price. The price cell is first set to plain money text and then replaced
 * with a spannable built from a label, a currency sign and the amount.
 */
package com.rallarex.calendar.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipPriceModel;

import app.calendar.DensityUtils;

public class AnniversaryPriceAdapter extends BaseQuickAdapter<BuyVipPriceModel, BaseViewHolder> {

    public AnniversaryPriceAdapter() {
        super(R.layout.item_anniversary_price);
    }

    @Override
    public void convert(BaseViewHolder helper, BuyVipPriceModel item) {
        helper.setText(R.id.price_radio, item.getActive_header())
                .setText(R.id.price_money, item.getMoney())
                .setText(R.id.price_old_money, "原价¥" + item.getOld_money());
        TextView tvPrice = helper.getView(R.id.price_money);
        // The label is four characters (indices 0–3) and is drawn at 12dp in normal weight. The
        // hard-coded offsets 4 and 5 below depend on this length.
        SpannableStringBuilder spanString = new SpannableStringBuilder("优惠价：");
        spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 12.0F), false), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanString.append("¥");
        // The red colour starts at index 4, the "¥" just appended.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#DD1D02")), 4, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanString.append(item.getMoney() + "");
        // For money "99" the text is "优惠价：¥99", length 7, so the amount span covers indices 5–7 at
        // 21dp, red and bold. The false flag means the size is already in pixels from dp2px.
        spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 21.0F), false), 5, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#DD1D02")), 5, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 5, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spanString);
    }
}
