/*
 * Binds one calendar node of the drawer's node adapter into its row view. The model's colour
 * string, or a fixed blue when it cannot be read, tints the dot only while the calendar is shown,
 * and caltype decides whether the edit or the unfollow button is present. Each row joins the swipe
 * group handed in by the adapter, which it shares with the group rows.
 */
package app.ui.home.provider;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumerExclusiveGroup;
import com.billy.android.swipe.consumer.SlidingConsumer;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;

/**
 * A calendar row of the home drawer: its colour dot (filled when shown, faded when hidden) and
 * title, and a swipe-open menu to edit the own calendars, see the details, or leave a subscribed
 * or shared one. Only one row of the drawer stays swiped open.
 */
public class CalendarNodeProvider extends BaseNodeProvider {

    private final SwipeConsumerExclusiveGroup swipeGroup;

    public CalendarNodeProvider(SwipeConsumerExclusiveGroup swipeGroup) {
        this.swipeGroup = swipeGroup;
    }

    @Override
    public int getItemViewType() {
        // Must stay distinct from the 0 of the group rows and the 2 of the placeholder rows that
        // share the adapter.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_drawer_calendar;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        CalendarModel calendar = (CalendarModel) item;
        helper.setText(R.id.txt_group_name, calendar.getTitle());
        ImageView state = helper.getView(R.id.img_state);
        int color;
        try {
            color = Color.parseColor(calendar.getColor());
        } catch (RuntimeException e) {
            color = Color.parseColor("#5987FF");
        }
        // isShow 2 draws the untinted hidden icon; any other value draws the shown icon in the
        // calendar's colour.
        if (calendar.getIsShow() == 2) {
            state.clearColorFilter();
            state.setImageResource(R.drawable.ic_calendar_hidden);
        } else {
            state.setColorFilter(color);
            state.setImageResource(R.drawable.ic_calendar_shown);
        }
        boolean own = calendar.getCaltype() == 1;
        helper.setGone(R.id.img_edit, !own);
        helper.setGone(R.id.img_unfollow, own);
        SmartSwipeWrapper wrapper = helper.getView(R.id.swipe_wrapper);
        // A recycled view already carries its consumer from an earlier bind, so only a fresh view
        // gets one; a reused row is closed instead, so it does not come back swiped open for
        // another calendar.
        if (wrapper.getAllConsumers().isEmpty()) {
            SlidingConsumer consumer = new SlidingConsumer();
            consumer.addToExclusiveGroup(swipeGroup);
            ((SlidingConsumer) wrapper.addConsumer(consumer)).setRelativeMoveFactor(1.0F);
        } else {
            wrapper.getAllConsumers().get(0).smoothClose();
        }
        helper.getView(R.id.txt_group_name).setVisibility(View.VISIBLE);
    }
}
