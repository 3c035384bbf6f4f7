/*
 * Binds and unbinds the fragment's pager view. The constructor looks up the required view by id
 * and stores it in the target's field. unbind clears that field and the target reference, so a
 * second call throws IllegalStateException.
 */
package com.rallarex.calendar.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallarex.calendar.R;

public class HomeDayFragment_ViewBinding implements Unbinder {
    public HomeDayFragment target;

    @UiThread
    public HomeDayFragment_ViewBinding(HomeDayFragment target, View source) {
        this.target = target;

        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager2 = null;
    }
}
