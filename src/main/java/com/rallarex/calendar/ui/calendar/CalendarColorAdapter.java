/*
 * Grid adapter that draws each colour entry as a circle, with a check mark visible only on the
 * chosen one. convert picks the background from the entry's colour string: "follow" gets an
 * outlined circle tinted from a colour resource, "123" gets the add-custom icon, and any other
 * value gets a stroked circle filled with the parsed colour.
 */
package com.rallarex.calendar.ui.calendar;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ChooseColorModel;

public class CalendarColorAdapter extends BaseQuickAdapter<ChooseColorModel, BaseViewHolder> {

    public CalendarColorAdapter() {
        // Every row inflates the same item layout.
        super(R.layout.item_color);
    }

    @Override
    public void convert(BaseViewHolder helper, ChooseColorModel dataBean) {
        ImageView imgChoose= helper.getView(R.id.img_choose);
        View viewOuter=helper.getView(R.id.view_outer);
        // The special strings are checked first, since Color.parseColor throws on them.
        if (TextUtils.equals(dataBean.getColor(),"follow")){
            viewOuter.setBackgroundResource(R.drawable.cycle_white_outer);
            viewOuter.setBackgroundTintList(MyApplication.appContext.getColorStateList(R.color.flame_505050));
        }else if (TextUtils.equals(dataBean.getColor(),"123")){
            viewOuter.setBackgroundResource(R.drawable.self_add_ic_outerbg);
            viewOuter.setBackgroundTintList(null);
        }else{
            viewOuter.setBackgroundResource(R.drawable.round_bg_stroke_white3dp);
            // The cast relies on this drawable being a GradientDrawable; setting its fill paints
            // the inner circle.
            GradientDrawable gradientDrawable=(GradientDrawable) viewOuter.getBackground();
            gradientDrawable.setColor(Color.parseColor(dataBean.getColor()));//内圆
            // The tint is cleared because recycled rows may still carry the "follow" tint.
            viewOuter.setBackgroundTintList(null);
        }

        // Follow entries use their own check icon.
        if (TextUtils.equals(dataBean.getColor(),"follow")){
            imgChoose.setImageResource(R.drawable.blue_ic_cycle_gou_white);
        }else{
            imgChoose.setImageResource(R.drawable.ic_cycle_gou_selected);
        }

        // INVISIBLE keeps the icon's space, so chosen and unchosen items keep the same layout.
        if (dataBean.isChooseed()){
            imgChoose.setVisibility(View.VISIBLE);
        }else{
            imgChoose.setVisibility(View.INVISIBLE);
        }
    }

}
