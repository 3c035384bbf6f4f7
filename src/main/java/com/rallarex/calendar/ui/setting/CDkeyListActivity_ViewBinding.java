/*
 * Binds only the recycler view of CDkeyListActivity to its field, and unbind clears that field
 * once before handing off to the base binding; a second unbind throws.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class CDkeyListActivity_ViewBinding extends BaseActivity_ViewBinding {
    public CDkeyListActivity target;

    @UiThread
    public CDkeyListActivity_ViewBinding(CDkeyListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws at bind time if the layout lacks this id or the view is not a RecyclerView.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mycdkey_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CDkeyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;

        super.unbind();
    }
}
