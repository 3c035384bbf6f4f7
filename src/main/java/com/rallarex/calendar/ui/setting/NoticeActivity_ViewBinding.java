/*
 * Binds NoticeActivity's mRecycler to the notice_recycler view, failing if that view is missing.
 * unbind sets the field back to null and throws if it is called a second time.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class NoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
    public NoticeActivity target;

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.notice_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;

        super.unbind();
    }
}
