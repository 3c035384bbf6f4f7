/*
 * List adapter that inflates item_week_change_arranged_layout for each WeekArrangedModel and hands
 * the item to that row's ArrangedLineView to draw.
 */
package com.rallarex.calendar.ui.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.WeekArrangedModel;
import com.rallarex.calendar.widget.calendar.ArrangedLineView;

public class WeeksChangeAdapter extends BaseQuickAdapter<WeekArrangedModel, BaseViewHolder> {

    public WeeksChangeAdapter() {
        super(R.layout.item_week_change_arranged_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, WeekArrangedModel item) {
        // Runs for every row bound; the item is passed to setData as it is.
        ArrangedLineView arrangedLineView = helper.getView(R.id.arranged_line_view);
        arrangedLineView.setData(item);

    }
}
