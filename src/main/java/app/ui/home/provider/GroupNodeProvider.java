/*
 * Binds a group node into its drawer row. The arrow angle follows the expanded flag, and the
 * hide-all or show-all label follows whether any real calendar in the group is shown. The rename
 * and dissolve buttons are removed for the default group, and the rows share the adapter's
 * exclusive swipe group with the calendar rows.
 */
package app.ui.home.provider;

import android.widget.ImageView;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumerExclusiveGroup;
import com.billy.android.swipe.consumer.SlidingConsumer;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarGroupModel;
import com.rallarex.calendar.model.CalendarModel;

/**
 * A group row of the home drawer: its title, the arrow that expands or collapses it, the button
 * that hides or shows all its calendars, and (except for the default group) a swipe-open menu to
 * rename or dissolve it. Only one row of the drawer stays swiped open.
 */
public class GroupNodeProvider extends BaseNodeProvider {

    private final SwipeConsumerExclusiveGroup swipeGroup;

    public GroupNodeProvider(SwipeConsumerExclusiveGroup swipeGroup) {
        this.swipeGroup = swipeGroup;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_drawer_group;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        CalendarGroupModel group = (CalendarGroupModel) item;
        helper.setText(R.id.txt_group_title, group.getGroupTitle());
        ImageView arrow = helper.getView(R.id.img_grouping);
        // 0 degrees points the arrow for an expanded group and -90 for a collapsed one.
        arrow.setRotation(group.isExpanded() ? 0 : -90);
        boolean anyShown = false;
        if (group.getCalendarList() != null) {
            for (BaseNode node : group.getCalendarList()) {
                CalendarModel calendar = (CalendarModel) node;
                // The "-1" placeholder of an empty group is skipped, so a group holding only it
                // counts as nothing shown and offers "显示全部".
                if (!"-1".equals(calendar.getUuid()) && calendar.getIsShow() == 1) {
                    anyShown = true;
                }
            }
        }
        helper.setText(R.id.txt_hide_all2, anyShown ? "隐藏全部" : "显示全部");
        boolean isDefault = group.getIsDefault() == 1;
        // The default group still gets a swipe consumer below, but both of its menu buttons are
        // gone.
        helper.setGone(R.id.txt_group_name_edit, isDefault);
        helper.setGone(R.id.txt_ungrouping, isDefault);
        SmartSwipeWrapper wrapper = helper.getView(R.id.swipe_wrapper);
        // Same reuse rule as the calendar rows: a fresh view gets one consumer, and a recycled one
        // is closed.
        if (wrapper.getAllConsumers().isEmpty()) {
            SlidingConsumer consumer = new SlidingConsumer();
            consumer.addToExclusiveGroup(swipeGroup);
            ((SlidingConsumer) wrapper.addConsumer(consumer)).setRelativeMoveFactor(1.0F);
        } else {
            wrapper.getAllConsumers().get(0).smoothClose();
        }
    }
}
