/*
 * Lists rule strings and numbers each row from 1 by its layout position.
 */
package com.rallarex.calendar.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;

public class RuleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RuleAdapter() {
        super(R.layout.item_rule_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Position 0 shows as 1, and the empty-string prefix turns the int into text.
        helper.setText(R.id.txt_index, "" + (helper.getLayoutPosition() + 1))
                .setText(R.id.txt_rule, item);
    }
}
