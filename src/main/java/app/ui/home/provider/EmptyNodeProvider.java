/*
 * Supplies the static placeholder layout for view type 2 in the drawer; convert binds nothing
 * because the row shows no per-item data.
 */
package app.ui.home.provider;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;

/** The placeholder row (uuid "-1") that an expanded group without calendars shows. */
public class EmptyNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must differ from the 0 and 1 of the group and calendar providers on the same adapter.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_drawer_empty;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
    }
}
