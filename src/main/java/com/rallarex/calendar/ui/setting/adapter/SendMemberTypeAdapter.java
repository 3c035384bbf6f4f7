/*
 * Draws each VIP gift option as a labelled chip whose left icon depends on the row's position.
 * convert first applies the unselected look to every row. When the item is chosen, it then
 * overrides the color, background, check mark and icon, so a recycled row never keeps an earlier
 * selection. Only positions 0 to 4 get an icon set.
 */
package com.rallarex.calendar.ui.setting.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipPriceModel;

public class SendMemberTypeAdapter extends BaseQuickAdapter<BuyVipPriceModel, BaseViewHolder> {

    public SendMemberTypeAdapter() {
        super(R.layout.item_send_member_type);
    }

    @Override
    public void convert(BaseViewHolder helper, BuyVipPriceModel item) {
        TextView mTv1 = helper.getView(R.id.rv_send_member_text1);
        ImageView mImg1 = helper.getView(R.id.rv_send_member_img1);
        // The unselected state is written every time, so the chosen branch below only has to
        // override it.
        mTv1.setTextColor(Color.parseColor("#CAA883"));
        mTv1.setBackground(getContext().getDrawable(R.drawable.shape_sendmember_typeitem_bg_unselected));
        mImg1.setVisibility(View.GONE);
        // The label is the remark followed by the count in parentheses; a remark "Gift" with num 3
        // gives "Gift(3)".
        mTv1.setText(item.getRemark() + "(" + item.getNum() + ")");
        // The icon follows the layout position, not any field of the item, so the order of the
        // data decides which icon each row gets.
        switch (helper.getLayoutPosition()) {
            case 0:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_lifelong_unselected), null, null, null);
                break;
            case 1:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_fiveyear_unselected), null, null, null);
                break;
            case 2:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_threeyear_unselected), null, null, null);
                break;
            case 3:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_year_unselected), null, null, null);
                break;
            case 4:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_month_unselected), null, null, null);
                break;
        }
        // For a chosen item, the same position mapping picks the selected variant of the icon. The
        // text color here comes from the application context rather than the adapter's context.
        if (item.isChoosed()) {
            mTv1.setTextColor(MyApplication.context.getColor(R.color.color_theme));
            mImg1.setVisibility(View.VISIBLE);
            mTv1.setBackground(getContext().getDrawable(R.drawable.shape_sendmember_typeitem_bg_selected));
            switch (helper.getLayoutPosition()) {
                case 0:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_lifelong_selected), null, null, null);
                    break;
                case 1:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_fiveyear_selected), null, null, null);
                    break;
                case 2:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_threeyear_selected), null, null, null);
                    break;
                case 3:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_year_selected), null, null, null);
                    break;
                case 4:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_sendmember_vip_month_selected), null, null, null);
                    break;
            }
        }
    }
}
