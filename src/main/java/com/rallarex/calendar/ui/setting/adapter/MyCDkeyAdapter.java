/*
 * Renders redeem-code rows in one of two modes, chosen at construction. In mode 1 a row shows a
 * type name and a total count. In any other mode it shows the code itself, styled by whether it
 * has been used. Unused codes get a copy label; used codes get a copied label and a formatted
 * update time.
 */
package com.rallarex.calendar.ui.setting.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.MyCDkeyModel;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class MyCDkeyAdapter extends BaseQuickAdapter<MyCDkeyModel, BaseViewHolder> {
    /**
     * Set once by the constructor; convert reads it for every row.
     */
    public int mode;

    public MyCDkeyAdapter(int mode) {
        super(R.layout.item_my_cdkey);
        this.mode = mode;
    }

    /**
     * Turns text in the form "yyyy-MM-dd HH:mm:ss" into "yyyy.MM.dd HH:mm": dashes become dots and
     * the seconds are dropped. Joda's parse throws if the text does not match the input pattern.
     */
    public final String formatUpdateTime(String updateTime){
        return DateTime
                .parse(updateTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"))
                .toString("yyyy.MM.dd HH:mm");
    }

    @Override
    public void convert(BaseViewHolder helper, MyCDkeyModel item) {
        if (mode == 1) {
            helper.setText(R.id.item_mycdkey_txt_cdkeytype, item.getType_name());
            helper.setText(R.id.item_mycdkey_txt_num, item.getTotal());
            helper.setGone(R.id.item_mycdkey_txt_copycode, true);
            helper.setVisible(R.id.item_mycdkey_txt_num_unit, true);
            helper.setVisible(R.id.item_mycdkey_txt_num, true);
        } else {
            helper.setText(R.id.item_mycdkey_txt_cdkeytype, item.getType_name());
            TextView codeView = helper.getView(R.id.item_mycdkey_txt_cdkeycode);
            TextView copyView = helper.getView(R.id.item_mycdkey_txt_copycode);
            TextView copiedView = helper.getView(R.id.item_mycdkey_txt_copyed);
            codeView.setVisibility(View.VISIBLE);
            codeView.setText(item.getCode());
            // Each branch sets the colors, both copy labels and the time row, so a recycled row
            // never keeps the other state's look. An is_used value of 0 takes the unused branch,
            // and any other value is treated as used.
            if (item.getIs_used() == 0){
                helper.setTextColorRes(R.id.item_mycdkey_txt_cdkeytype, R.color.color_text_normal);
                codeView.setTextColor(getContext().getResources().getColor(R.color.color_text_normal));
                copyView.setVisibility(View.VISIBLE);
                copiedView.setVisibility(View.GONE);
                helper.setGone(R.id.item_mycdkey_txt_copyed_time, true);
            } else {
                helper.setTextColorRes(R.id.item_mycdkey_txt_cdkeytype, R.color.text_color_used);
                codeView.setTextColor(getContext().getResources().getColor(R.color.text_color_used));
                copyView.setVisibility(View.GONE);
                copiedView.setVisibility(View.VISIBLE);
                helper.setText(R.id.item_mycdkey_txt_copyed_time,formatUpdateTime(item.getUpdate_time()));
                helper.setGone(R.id.item_mycdkey_txt_copyed_time, false);
            }
        }
    }
}
