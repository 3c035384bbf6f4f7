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
        super(2131493133);
    }

    @Override
    public void convert(BaseViewHolder helper, BuyVipPriceModel item) {
        TextView mTv1 = helper.getView(R.id.rv_send_member_text1);
        ImageView mImg1 = helper.getView(R.id.rv_send_member_img1);
        // Every bind first applies the unselected look: fixed colour, plain background and hidden
        // check. A recycled row therefore never keeps the chosen style, and the isChoosed branch
        // below overrides it only for the chosen item.
        mTv1.setTextColor(Color.parseColor("#CAA883"));
        mTv1.setBackground(getContext().getDrawable(2131231489));
        mImg1.setVisibility(View.GONE);
        // Remark and count form the label, e.g. remark "Month" with num 3 gives "Month(3)".
        mTv1.setText(item.getRemark() + "(" + item.getNum() + ")");
        // Icons are picked by layout position 0 to 4, with one pair per position: the unselected
        // icon here and the chosen icon below. Positions 5 and above get no icon set here.
        switch (helper.getLayoutPosition()) {
            case 0:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231154), null, null, null);
                break;
            case 1:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231152), null, null, null);
                break;
            case 2:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231159), null, null, null);
                break;
            case 3:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231161), null, null, null);
                break;
            case 4:
                mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231156), null, null, null);
                break;
        }
        if (item.isChoosed()) {
            // The chosen text colour comes from a resource through the application context, not
            // the adapter's context.
            mTv1.setTextColor(MyApplication.context.getColor(2131100026));
            mImg1.setVisibility(View.VISIBLE);
            mTv1.setBackground(getContext().getDrawable(2131231488));
            switch (helper.getLayoutPosition()) {
                case 0:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231153), null, null, null);
                    break;
                case 1:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231151), null, null, null);
                    break;
                case 2:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231158), null, null, null);
                    break;
                case 3:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231160), null, null, null);
                    break;
                case 4:
                    mTv1.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231155), null, null, null);
                    break;
            }
        }
    }
}
