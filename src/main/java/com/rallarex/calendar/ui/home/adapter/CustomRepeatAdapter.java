/*
 * Lists the options of a custom repeat rule, either the seven weekdays or the twelve months, and
 * tracks which ones are selected. setRepeatType fills the list, setSelectedItems marks rows by
 * display name, and the two getters join the selected rows into a display string and a rule
 * string. convert draws the selected state through the background's selected flag and the text
 * colour.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.RepeatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义循环适配器
 */
public class CustomRepeatAdapter extends BaseQuickAdapter<RepeatModel, BaseViewHolder> {
    /**
     * Created on first use and reused, so each call to a getter clears it before building the
     * result.
     */
    StringBuilder nameBuilder;
    StringBuilder ruleBuilder;
    private ArrayList<RepeatModel> repeatOptions = new ArrayList<>();

    public CustomRepeatAdapter() {
        super(R.layout.item_custom_repeat);
    }


    /**
     * 获取选中的name
     *
     * @return 获取选中的name
     */
    public String getSelectedText() {
        if (nameBuilder == null) {
            nameBuilder = new StringBuilder();
        }
        nameBuilder.setLength(0);
        List<RepeatModel> options = getData();
        for (int i = 0; i < options.size(); i++) {
            RepeatModel repeatModel = options.get(i);
            if (repeatModel.isSelected()) {
                if (nameBuilder.length() == 0) {
                    nameBuilder.append(repeatModel.getRepeatName());
                } else {
                    // Display names are joined with the full-width comma "，", while rule values
                    // use an ASCII ",". Example: with Monday and Wednesday selected, the names are
                    // "周一，周三" and the values are "MO,WE".
                    nameBuilder.append("，").append(repeatModel.getRepeatName());
                }
            }
        }
        return nameBuilder.toString();
    }

    /**
     * 获取选中的rule
     *
     * @return 获取选中的rule
     */
    public String getSelectedValues() {
        if (ruleBuilder == null) {
            ruleBuilder = new StringBuilder();
        }
        ruleBuilder.setLength(0);
        List<RepeatModel> options = getData();
        for (int i = 0; i < options.size(); i++) {
            RepeatModel repeatModel = options.get(i);
            if (repeatModel.isSelected()) {
                if (ruleBuilder.length() == 0) {
                    // Values come out in list order, not in the order they were selected, so the
                    // weekday codes always read from Monday to Sunday.
                    ruleBuilder.append(repeatModel.getRepeatRuleDesc());
                } else {
                    ruleBuilder.append(",").append(repeatModel.getRepeatRuleDesc());
                }
            }
        }
        return ruleBuilder.toString();
    }

    /**
     * Matches by display name and only ever selects rows; rows not named keep their state. Names
     * that match no row are ignored, and each matched row is redrawn with notifyItemChanged.
     */
    public void setSelectedItems(String[] names) {
        List<RepeatModel> options = getData();
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            for (int j = 0; j < options.size(); j++) {
                RepeatModel repeatModel = options.get(j);
                if (TextUtils.equals(repeatModel.getRepeatName(), name)) {
                    repeatModel.setSelected(true);
                    notifyItemChanged(j);
                }
            }
        }
    }

    /**
     * Type 1 adds the weekdays with codes MO to SU, type 2 adds the twelve months, and any other
     * type adds no rows before setList is called.
     */
    public void setRepeatType(int repeatType) {

        if (repeatType == 1) {
            repeatOptions.add(new RepeatModel(false, "周一", "MO"));
            repeatOptions.add(new RepeatModel(false, "周二", "TU"));
            repeatOptions.add(new RepeatModel(false, "周三", "WE"));
            repeatOptions.add(new RepeatModel(false, "周四", "TH"));
            repeatOptions.add(new RepeatModel(false, "周五", "FR"));
            repeatOptions.add(new RepeatModel(false, "周六", "SA"));
            repeatOptions.add(new RepeatModel(false, "周日", "SU"));
        } else if (repeatType == 2) {
            for (int i = 0; i < 12; i++) {
                // The addition runs left to right, so the int sum comes first: i = 0 gives "1",
                // which makes the name "1月" and the value "1", with no zero padding.
                String j = i + 1 + "";
                repeatOptions.add(new RepeatModel(false, j + "月", j));
            }
        }
        setList(repeatOptions);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RepeatModel repeatModel) {
        TextView viewById = baseViewHolder.getView(R.id.tv_repeat_name);
        View repeatBg = baseViewHolder.getView(R.id.iv_repeat_bg);
        String repeatName = repeatModel.getRepeatName();
        boolean selected = repeatModel.isSelected();
        // The background's selected flag drives its appearance, and the text switches between the
        // theme colour and the normal colour.
        repeatBg.setSelected(selected);
        if (selected) {
            viewById.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
        } else {
            viewById.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_normal));

        }
        viewById.setText(repeatName);
    }

}
