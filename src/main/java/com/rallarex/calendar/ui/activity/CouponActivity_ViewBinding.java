/*
 * Binds CouponActivity's coupon RecyclerView from the source view into rvCoupon and clears it
 * again on unbind. It keeps the target only until unbind, which throws if called a second time.
 */
package com.rallarex.calendar.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class CouponActivity_ViewBinding extends BaseActivity_ViewBinding {
	public CouponActivity target;

	@UiThread
	public CouponActivity_ViewBinding(CouponActivity target, View source) {
		super(target, source);
		this.target = target;
		
		target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		CouponActivity target = this.target;
		// A null target means unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvCoupon = null;

		super.unbind();
	}
}
