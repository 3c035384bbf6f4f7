/*
 * Binds the WebView and progress bar of the H5 screen to H5Activity's fields, throwing with the
 * field name if the layout lacks either id or the type differs. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.rallarex.calendar.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.CustomWebView;
import com.rallarex.calendar.widget.WebProgress;

public class H5Activity_ViewBinding extends BaseActivity_ViewBinding {
    public H5Activity target;

    @UiThread
    public H5Activity_ViewBinding(H5Activity target, View source) {
        super(target, source);

        this.target = target;

        target.mCWV = Utils.findRequiredViewAsType(source, R.id.c_w_v, "field 'mCWV'", CustomWebView.class);
        target.mProgerssBar = Utils.findRequiredViewAsType(source, R.id.progerss_bar, "field 'mProgerssBar'", WebProgress.class);
    }

    @Override
    public void unbind() {
        H5Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCWV = null;
        target.mProgerssBar = null;

        super.unbind();
    }
}
