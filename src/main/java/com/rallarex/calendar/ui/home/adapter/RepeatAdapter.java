/*
 * Lists repeat options with a tick on the chosen one, the last row holding a custom rule and its
 * description. While binding, convert selects rows by matching currentRepeat's rule against each
 * row. selectRepeatAt clears every flag and selects one row, and setCustomRepeatRule writes a new
 * rule and its description into the last row.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.RepeatModel;

import app.calendar.rrule.RRuleUtils;

import java.util.List;

public class RepeatAdapter extends BaseQuickAdapter<RepeatModel, BaseViewHolder> {

    /**
     * The repeat given at construction; when it is null or has an empty rule, binding selects the
     * first row.
     */
    public RepeatModel currentRepeat;

    public RepeatAdapter(RepeatModel currentRepeat) {
        super(R.layout.list_item_repeat);
        this.currentRepeat = currentRepeat;
    }

    public void setCustomRepeatRule(String rrule) {
        List<RepeatModel> models = getData();
        // The custom rule is always stored in the last row of the data.
        RepeatModel rRuleModel = models.get(models.size() - 1);
        rRuleModel.setRepeatRule(rrule);
        // The shown description is generated from the rule text, so the two stay in step.
        rRuleModel.setRepeatRuleDesc(RRuleUtils.describe(rrule));
        notifyItemChanged(models.size() - 1);
    }

    /**
     * Every flag is cleared before the row at position is set, and notifyDataSetChanged rebinds
     * all rows.
     */
    public RepeatModel selectRepeatAt(int position) {
        List<RepeatModel> models = getData();
        for (RepeatModel model : models) {
            model.setSelected(false);
        }
        RepeatModel model = models.get(position);
        model.setSelected(true);
        notifyDataSetChanged();
        return model;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RepeatModel repeatModel) {
        ImageView imgRight = holder.getView(R.id.img_right);
        Group group = holder.getView(R.id.group_custom);

        if (currentRepeat != null) {
            String repeatRule = currentRepeat.getRepeatRule();
            String repeatRuleDesc = currentRepeat.getRepeatRuleDesc();
            if (!TextUtils.isEmpty(repeatRule)) {
                // A row whose rule equals the current rule is selected outright when the current
                // repeat has no description; with a description, only the last row is selected and
                // it takes that description.
                if (TextUtils.equals(repeatRule, repeatModel.getRepeatRule())) {
                    if (TextUtils.isEmpty(repeatRuleDesc)) {
                        repeatModel.setSelected(true);
                    } else if (holder.getLayoutPosition() == getItemCount() - 1) {
                        if (!TextUtils.isEmpty(repeatRuleDesc)) {
                            repeatModel.setSelected(true);
                            repeatModel.setRepeatRuleDesc(repeatRuleDesc);
                        }
                    }
                } else if (holder.getLayoutPosition() == getItemCount() - 1) {
                    if (!TextUtils.isEmpty(repeatRuleDesc)) {
                        repeatModel.setSelected(true);
                        repeatModel.setRepeatRuleDesc(repeatRuleDesc);
                    }
                }
            } else {
                // An empty current rule makes the first row the default.
                getData().get(0).setSelected(true);
            }
        } else
            getData().get(0).setSelected(true);

        // The custom-rule group shows only on the last row; both branches set it for recycled
        // holders.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            group.setVisibility(View.VISIBLE);
        } else
            group.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the tick's space, so row text does not shift when
        // selection changes.
        if (repeatModel.isSelected())
            imgRight.setVisibility(View.VISIBLE);
        else
            imgRight.setVisibility(View.INVISIBLE);
        holder.setText(R.id.tv_repeat, repeatModel.getRepeatName());
        holder.setText(R.id.tv_custom, repeatModel.getRepeatRuleDesc());
    }
}
