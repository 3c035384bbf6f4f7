/*
 * Renders the notice-type price options as text chips, each with the model's remark. The chosen
 * option gets a primary-colour stroke and fill with light text. The others get a grey stroke, a
 * light grey fill and grey text.
 */
package com.rallarex.calendar.widget.dialog.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipPriceModel;

import app.calendar.DensityUtils;

public class PhoneNoticeTypeAdapter extends BaseQuickAdapter<BuyVipPriceModel, BaseViewHolder> {

    public PhoneNoticeTypeAdapter() {
        super(R.layout.item_notice_type_vip);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BuyVipPriceModel modelType) {
        TextView tvType = baseViewHolder.getView(R.id.tv_type_name);
        tvType.setText(modelType.getRemark());
        // The item layout's background must be a GradientDrawable, or this cast throws.
        final GradientDrawable sb = (GradientDrawable) tvType.getBackground();
        if (modelType.isChoosed()) {
            // The stroke width is 1 dp converted to pixels for the current screen density.
            sb.setStroke(DensityUtils.dp2px(getContext(), 1.0F), MyApplication.c.getResources().getColor(R.color.colorPrimary));
            sb.setColor(MyApplication.c.getResources().getColor(R.color.colorPrimary));
            tvType.setTextColor(MyApplication.c.getResources().getColor(R.color.white_f3f3f3));
        } else {
            sb.setStroke(DensityUtils.dp2px(getContext(), 1.0F), Color.parseColor("#737373"));
            sb.setColor(Color.parseColor("#F5F5F5"));
            tvType.setTextColor(Color.parseColor("#737373"));
        }
    }
}
