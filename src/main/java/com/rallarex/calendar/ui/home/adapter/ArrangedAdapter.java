/*
 * Binds appointment rows with two layouts keyed by item type, though convert fills in only type 0
 * rows; type 1 rows show their layout as inflated. Each type 0 row's swipe wrapper gets a single
 * sliding consumer that joins the adapter-wide exclusive group shared by every row. The row's
 * colors, status icon and share button depend on the item's expiry flag. The stored minute count
 * is shown as hours and minutes. Taps on the share, delete, whole-row and clear views reach the
 * owner through the adapter's child-click listener.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.AppointmentModel;

import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.SwipeConsumerExclusiveGroup;
import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.List;

public class ArrangedAdapter extends BaseMultiItemQuickAdapter<AppointmentModel, BaseViewHolder> {

    /**
     * Created once per adapter and public; every consumer added in convert joins this same group.
     */
    public SwipeConsumerExclusiveGroup swipeHelper;

    public ArrangedAdapter(List<AppointmentModel> data) {
        super(data);
        addItemType(0, R.layout.list_item_arranged);
        addItemType(1, R.layout.list_item_arranged_expired);
        swipeHelper = new SwipeConsumerExclusiveGroup(true);
        // These ids are reported through the child-click listener only when the bound layout
        // contains them.
        addChildClickViewIds(R.id.iv_arranged_share,R.id.item_label_delete,R.id.cl_all,R.id.tv_clear_list);
    }

    @Override
    public void convert(BaseViewHolder helper, AppointmentModel item) {
        // Any item type other than 0 falls through with nothing bound.
        switch (item.getItemType()){
            case 0:
                // A consumer is added to the wrapper only once; a recycled holder keeps its
                // existing consumer when rebound.
                SmartSwipeWrapper swipeWrapper = helper.getView(R.id.main_ui_wrap_view);
                if (swipeWrapper.getAllConsumers().isEmpty()) {
                    SwipeConsumer consumer = new com.billy.android.swipe.consumer.SlidingConsumer();
                    consumer.addListener(new SimpleSwipeListener() {
                        @Override
                        public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                            super.onSwipeOpened(wrapper, consumer, direction);
                        }
                    });
                    // Joining the shared group before the consumer is attached ties this row's
                    // swipe state to the other rows' consumers.
                    consumer.addToExclusiveGroup(swipeHelper);
                    // addConsumer returns the consumer it added, which is cast back to
                    // SlidingConsumer so its move factor can be set.
                    com.billy.android.swipe.consumer.SlidingConsumer addedConsumer = (com.billy.android.swipe.consumer.SlidingConsumer) swipeWrapper.addConsumer(consumer);
                    addedConsumer.setRelativeMoveFactor(1.0F);
                }

                ImageView statusIcon = helper.getView(R.id.iv_arranged_img);
                ImageView checkIcon = helper.getView(R.id.iv_arranged_share);
                // is_expire 0 means active and 1 means expired; any other value keeps the colors,
                // icon and share visibility from the holder's previous bind.
                switch (item.getIs_expire()){
                    case 0:
                        helper.setTextColor(R.id.tv_arranged_title,MyApplication.context.getColor(R.color.color_text_normal));
                        helper.setTextColor(R.id.tv_arranged_times,MyApplication.context.getColor(R.color.color_text_second));
                        helper.setTextColor(R.id.tv_arranged_people,MyApplication.context.getColor(R.color.color_theme));
                        statusIcon.setImageResource(R.drawable.ic_arranged_img);
                        checkIcon.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        helper.setTextColor(R.id.tv_arranged_title,MyApplication.context.getColor(R.color.color_text_second));
                        helper.setTextColor(R.id.tv_arranged_times,MyApplication.context.getColor(R.color.color_text_expired));
                        helper.setTextColor(R.id.tv_arranged_people,MyApplication.context.getColor(R.color.color_text_expired));
                        statusIcon.setImageResource(R.drawable.ic_arranged_expire_img);
                        checkIcon.setVisibility(View.GONE);
                        break;
                }
                // The people line places order_num first and total_num second in the fixed Chinese
                // template.
                helper.setText(R.id.tv_arranged_title,item.getTitle())
                        .setText(R.id.tv_arranged_people,"可预约"+item.getOrder_num()+"人/可约"+item.getTotal_num()+"人");

                // getMinutes is a string; Integer.valueOf throws NumberFormatException on null or
                // non-numeric text, which fails the bind.
                int minutes = Integer.valueOf(item.getMinutes());
                int hour = minutes/60;
                String text = "";
                // Whole hours come first, and the remainder is shown only when it is non-zero: 135
                // gives "2小时15分钟", 120 gives "2小时", and 45 takes the else branch as "45分钟".
                if (hour>0){
                    text = hour + "小时" + (minutes-hour*60==0?"":minutes-hour*60 +"分钟");
                }else {
                    text = minutes+"分钟";
                }
                helper.setText(R.id.tv_arranged_times,text);
                break;
        }
    }
}
