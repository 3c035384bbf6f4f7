/*
 * Shows the coupons a user can pick from, choosing one of four layouts per row from the coupon's
 * id and its getCanUse value. The multi-type delegate assigns each row a type and maps that type
 * to a layout. convert then binds the row by that type and marks as checked the row whose uuid
 * equals the uuid given to the constructor. Text colours are resolved once the adapter is attached
 * to a RecyclerView.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CouponModel;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import java.util.List;

public class CouponAdapter extends BaseDelegateMultiAdapter<CouponModel, BaseViewHolder> {

    /**
     * Final, so the checked row stays fixed for the life of this adapter.
     */
    private final String selectedUuid;

    /**
     * Sentinel ids for rows that are not real coupons, compared with TextUtils.equals in
     * getItemType.
     */
    private String noCouponId = "-1";
    private String unselectableCouponId = "-2";

    /**
     * These stay 0 until onAttachedToRecyclerView resolves them from resources.
     */
    private int selectedTextColor;
    private int normalTextColor;
    private int mutedTextColor;


    public CouponAdapter(String selectedUuid) {
        this.selectedUuid = selectedUuid;

        setMultiTypeDelegate(new BaseMultiTypeDelegate<CouponModel>() {
            @Override
            public int getItemType(List<? extends CouponModel> list, int position) {
                CouponModel couponModel = list.get(position);
                String id = couponModel.getId();
                // The type is 1 for no coupon, 2 for unselectable, 0 when getCanUse() is 0, and 3
                // for any other coupon. Type 2 has no binding in convert, so it only shows its
                // layout.
                if (TextUtils.equals(id, noCouponId)) {
                    return 1;
                } else if (TextUtils.equals(id, unselectableCouponId)) {
                    return 2;
                } else if (couponModel.getCanUse() == 0) {
                    return 0;
                } else {
                    return 3;
                }
            }
        });
        // The delegate registered just above is read back so that each type can be given its
        // layout. Any coupon whose getCanUse is not 0 uses the invalid layout.
        BaseMultiTypeDelegate<CouponModel> defMultiTypeDelegate = getMultiTypeDelegate();
        if (defMultiTypeDelegate != null) {
            defMultiTypeDelegate.addItemType(1, R.layout.item_coupon_none);
            defMultiTypeDelegate.addItemType(0, R.layout.item_coupon);
            defMultiTypeDelegate.addItemType(2, R.layout.item_coupon_label);
            defMultiTypeDelegate.addItemType(3, R.layout.item_coupon_invalid);
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CouponModel couponModel) {
        // The check flag is written onto the model on every bind from selectedUuid.
        // TextUtils.equals is null-safe, so a null selectedUuid also checks a coupon whose uuid is
        // null.
        String uuid = couponModel.getUuid();
        boolean isCheck = TextUtils.equals(selectedUuid, uuid);
        couponModel.setCheck(isCheck);

        boolean isSelected = couponModel.isCheck();

        String money = couponModel.getMoney();
        String remark = couponModel.getRemark();
        String footer = couponModel.getFooter();
        int isExpired = couponModel.getIs_expired();

        switch (baseViewHolder.getItemViewType()) {
            // The "no coupon" row shows the check mark and the theme colour only when it is the
            // selected row.
            case 1:
                baseViewHolder.itemView.setSelected(isSelected);
                baseViewHolder.setVisible(R.id.iv_is_free, isSelected);
                if (isSelected) {
                    baseViewHolder.setTextColor(R.id.tv_coupon_no_coupon_text, selectedTextColor);
                } else {
                    baseViewHolder.setTextColor(R.id.tv_coupon_no_coupon_text, normalTextColor);
                }
                break;
            // An unselected usable coupon shows its title in the normal colour and its footer in
            // the muted colour; when selected, both use the theme colour.
            case 0:
                baseViewHolder.setText(R.id.tv_coupon_amount, money);
                baseViewHolder.setText(R.id.tv_coupon_title, remark);
                baseViewHolder.setText(R.id.tv_coupon_footer, footer);
                baseViewHolder.itemView.setSelected(isSelected);
                if (isSelected) {
                    baseViewHolder.setVisible(R.id.iv_is_free, true);
                    baseViewHolder.setTextColor(R.id.tv_coupon_title, selectedTextColor);
                    baseViewHolder.setTextColor(R.id.tv_coupon_footer, selectedTextColor);
                } else {
                    baseViewHolder.setVisible(R.id.iv_is_free, false);
                    baseViewHolder.setTextColor(R.id.tv_coupon_title, normalTextColor);
                    baseViewHolder.setTextColor(R.id.tv_coupon_footer, mutedTextColor);
                }
                break;
            // Invalid rows get no selection styling, and their badge shows only when
            // getIs_expired() is 1.
            case 3:
                baseViewHolder.setText(R.id.tv_coupon_amount, money);
                baseViewHolder.setText(R.id.tv_coupon_title, remark);
                baseViewHolder.setText(R.id.tv_coupon_footer, footer);
                baseViewHolder.setVisible(R.id.iv_is_invalid, isExpired == 1);
                break;
        }

    }

    /**
     * Colours are resolved after super has attached the adapter, when getContext() is available to
     * convert.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.color_theme);
        normalTextColor = ContextCompat.getColor(getContext(), R.color.color_text_normal);
        mutedTextColor = ContextCompat.getColor(getContext(), R.color.color_text_muted);
    }
}
