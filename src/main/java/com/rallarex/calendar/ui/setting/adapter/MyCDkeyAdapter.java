package com.rallarex.calendar.ui.setting.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.model.MyCDkeyModel;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class MyCDkeyAdapter extends BaseQuickAdapter<MyCDkeyModel, BaseViewHolder> {
    /**
     * 1 shows the summary row with type and total; any other value shows the individual code.
     */
    public int mode;

    public MyCDkeyAdapter(int mode) {
        super(2131493108);
        this.mode = mode;
    }

    /**
     * Input must follow yyyy-MM-dd HH:mm:ss. Output drops the seconds and uses dots, as yyyy.MM.dd
     * HH:mm.
     */
    public final String formatUpdateTime(String updateTime){
        return DateTime
                .parse(updateTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"))
                .toString("yyyy.MM.dd HH:mm");
    }

    @Override
    public void convert(BaseViewHolder helper, MyCDkeyModel item) {
        if (mode == 1) {
            helper.setText(2131297044, item.getType_name());
            helper.setText(2131297048, item.getTotal());
            helper.setGone(2131297045, true);
            helper.setVisible(2131297049, true);
            helper.setVisible(2131297048, true);
        } else {
            helper.setText(2131297044, item.getType_name());
            TextView mTv1 = helper.getView(2131297043);
            TextView mTv4 = helper.getView(2131297045);
            TextView mTv5 = helper.getView(2131297046);
            // Both branches below set every view they change, so a recycled row never keeps the
            // other state.
            mTv1.setVisibility(View.VISIBLE);
            mTv1.setText(item.getCode());
            // 0 is treated as not used. Any other value counts as used and shows the formatted
            // update time.
            if (item.getIs_used() == 0){
                helper.setTextColorRes(2131297044, 2131099984);
                mTv1.setTextColor(getContext().getResources().getColor(2131099984));
                mTv4.setVisibility(View.VISIBLE);
                mTv5.setVisibility(View.GONE);
                helper.setGone(2131297047, true);
            } else {
                helper.setTextColorRes(2131297044, 2131099743);
                mTv1.setTextColor(getContext().getResources().getColor(2131099743));
                mTv4.setVisibility(View.GONE);
                mTv5.setVisibility(View.VISIBLE);
                helper.setText(2131297047,formatUpdateTime(item.getUpdate_time()));
                helper.setGone(2131297047, false);
            }
        }
    }
}
