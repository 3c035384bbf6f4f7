/*
 * Binds the four views that ExportCreateBitmapFragment renders into and clears them again in
 * unbind. Binding stores each view in the fragment's fields, and unbind sets them back to null.
 */
package com.rallarex.calendar.ui.setting.export;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallarex.calendar.R;

/**
 * 生成图片的fragment
 */
public class ExportCreateBitmapFragment_ViewBinding implements Unbinder {
    public ExportCreateBitmapFragment target;

    @UiThread
    public ExportCreateBitmapFragment_ViewBinding(ExportCreateBitmapFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has the wrong type. Note that
        // fl_home_container is bound as a ConstraintLayout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.flHomeContainer = Utils.findRequiredViewAsType(source, R.id.fl_home_container, "field 'flHomeContainer'", ConstraintLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportCreateBitmapFragment target = this.target;
        // Calling unbind twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are nulled so the fragment no longer holds onto the destroyed view tree.
        target.recyclerView = null;
        target.tvMonth = null;
        target.flHomeContainer = null;
        target.container = null;
    }
}
