/*
 * Shows the fragment_test layout with no data loading or view setup, since both init hooks are
 * empty.
 */
package com.rallarex.calendar.ui.home.fragment;

import android.view.View;

import com.rallarex.basisframe.base.BaseFragment;
import com.rallarex.calendar.R;

public class TestFragemt extends BaseFragment {
    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void initView(View view) {

    }
}
