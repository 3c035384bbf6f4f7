/*
 * Adds a presenter to the base screen; initInjector must set the presenter field, otherwise
 * nothing is attached or detached.
 */
package com.rallarex.basisframe.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;

/**
 * A screen with a presenter: initInjector() sets the presenter (through the DI component) before the
 * views are set up, the presenter is attached to the screen, and detached when it is destroyed.
 */
public abstract class RxBaseActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    public P presenter;

    protected void initInjector() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate, so the presenter is attached before the layout,
        // initView and initData run.
        initInjector();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
