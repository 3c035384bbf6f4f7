/*
 * Binds focus-statistics rows that show an icon or a gradient chart, a name and a duration.
 * convert picks visuals from the row's op_type. formatDuration turns the row's total in seconds
 * into readable text.
 */
package com.rallarex.calendar.ui.poster.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.poster.PosterFocusModel;
import com.rallarex.calendar.widget.FocusGradientView;

public class PosterFocusAdapter extends BaseQuickAdapter<PosterFocusModel, BaseViewHolder> {

    public PosterFocusAdapter() {
        super(R.layout.item_model_focus);
    }

    @Override
    public void convert(BaseViewHolder helper, PosterFocusModel item) {
        ImageView iconView = helper.getView(R.id.iv_icon);
        FocusGradientView focusView = helper.getView(R.id.pie_chart);
        TextView txtTime = helper.getView(R.id.txt_focus_tag);
        // A "focus" row shows the gradient chart and the tag text. A "sleep" or "leave" row hides
        // both and shows a matching icon instead. Any other op_type leaves visibility untouched.
        if (TextUtils.equals("focus", item.getOp_type())) {
            iconView.setVisibility(View.GONE);
            focusView.setVisibility(View.VISIBLE);
            txtTime.setVisibility(View.VISIBLE);
            // Both color strings go through Color.parseColor, which throws on a string it cannot
            // parse.
            focusView.setGradientColors(Color.parseColor(item.getColor()), Color.parseColor(item.getGradient_color()));
        } else if (TextUtils.equals("sleep", item.getOp_type())) {
            iconView.setVisibility(View.VISIBLE);
            focusView.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.icon_modle_sleep);
        } else if (TextUtils.equals("leave", item.getOp_type())) {
            iconView.setVisibility(View.VISIBLE);
            focusView.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.icon_modle_leave);
        }
        helper.setText(R.id.txt_name, item.getName());
        helper.setText(R.id.txt_time, formatDuration(item.getTotal()));
    }

    /**
     * Integer.parseInt throws NumberFormatException for a null or non-numeric total. Values under
     * 60 are shown in seconds. Values up to and including 3600 are shown in whole minutes, with
     * leftover seconds dropped, so 150 gives "2分钟" and 3600 gives "60分钟".
     */
    public final String formatDuration(String total) {
        int totalTime = Integer.parseInt(total);
        int h, m;
        if (totalTime < 60) {
            return totalTime + "秒";
        } else if (totalTime > 3600) {
            // Above one hour the total splits into hours and remaining minutes: 3725 gives h=1,
            // m=2 and "1小时2分钟", while 7200 gives "2小时00分钟" through the m == 0 branch.
            h = totalTime / 3600;
            m = totalTime % 3600 / 60;
            if (h == 0) {
                return m + "分钟";
            } else if (m == 0) {
                return h + "小时00分钟";
            }
            return h + "小时" + m + "分钟";
        } else {
            m = totalTime / 60;
            return m + "分钟";
        }
    }
}
