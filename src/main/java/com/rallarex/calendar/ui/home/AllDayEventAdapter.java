/*
 * Lists all-day events as colored boxes. Each box has the schedule color as its border and the
 * same color at 20% opacity as its fill, and the box height shrinks as the list gets longer. Items
 * with an entity also show a checkbox, and finished ones are checked, grayed and struck through.
 */
package com.rallarex.calendar.ui.home;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;

import app.calendar.DensityUtils;

import java.util.List;

public class AllDayEventAdapter extends BaseQuickAdapter<EventModel, BaseViewHolder> {

    public AllDayEventAdapter() {
        super(R.layout.item_allday_event);
    }

    public AllDayEventAdapter(List<EventModel> data) {
        super(R.layout.item_allday_event, data);
    }

    /**
     * 根据原始颜色获取指定透明度的颜色
     */
    public int withAlpha(float alpha, int color) {
        // The alpha is clamped to 0–255, moved into the top byte, and added to the color's lower
        // 24 bits. For example, 0.2 gives 51 (0x33), so 0xFF3366CC becomes 0x333366CC.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & color;
        return a + rgb;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void convert(BaseViewHolder helper, EventModel item) {
        CheckBox checkBox = helper.getView(R.id.cb_check);
        TextView tvTips = helper.getView(R.id.tv_title);
        // The title height depends on the item count: 300 px for one item, 150 for two, and 100
        // for three or more.
        if (getItemCount() == 1) {
            tvTips.setHeight(300);
        } else if (getItemCount() == 2) {
            tvTips.setHeight(150);
        } else {
            tvTips.setHeight(100);
        }
        tvTips.setText(item.getTitle());
        Drawable background = tvTips.getBackground();
        // The cast requires the title's background in the item layout to be a GradientDrawable,
        // and getScheduleColor must return a string that Color.parseColor accepts.
        GradientDrawable mGrad = (GradientDrawable) background;
        mGrad.setStroke(DensityUtils.dpToPx(getContext(), 1), Color.parseColor(item.getScheduleColor()));
        mGrad.setColor(withAlpha(0.2f, Color.parseColor(item.getScheduleColor())));

        // Every default is reset first because view holders are reused: the checkbox is hidden,
        // the strike-through removed, the text made dark, and a narrow left padding set.
        checkBox.setVisibility(View.GONE);
        tvTips.setPaintFlags(tvTips.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
        tvTips.setTextColor(getContext().getResources().getColor(R.color.launch_res_gray333));
        // Only the left padding is converted from dp; the other three sides are raw pixels.
        tvTips.setPadding(DensityUtils.dpToPx(getContext(), 6), 6, 6, 6);
        // With an entity, the checkbox is shown and the left padding widened to fit it; an
        // isFinish value of 1 checks it, grays the text and strikes it through.
        if (item.getEntity() != null) {
            checkBox.setChecked(false);
            if (item.getEntity().getIsFinish() == 1) {
                checkBox.setChecked(true);
                tvTips.setTextColor(Color.parseColor("#979797"));
                tvTips.setPaintFlags(tvTips.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            checkBox.setVisibility(View.VISIBLE);
            tvTips.setPadding(DensityUtils.dpToPx(getContext(), 25), 6, 6, 6);
        }


    }
}
