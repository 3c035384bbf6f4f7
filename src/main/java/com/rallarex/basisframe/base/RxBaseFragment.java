/*
 * Adds a presenter and a plain loading dialog to the base fragment. The presenter is attached once
 * in onCreate and detached in onDestroy, so it spans any view recreation in between.
 */
package com.rallarex.basisframe.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;

/**
 * A fragment with a presenter: initInjector() sets it before the views are set up; it is attached to the
 * fragment and detached when the fragment is destroyed.
 */
public abstract class RxBaseFragment<P extends BasePresenter> extends BaseFragment implements BaseView {
    public P presenter;
    private Dialog loadingDialog;

    protected void initInjector() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached here, before onCreateView, so the presenter is ready before initView and
        // initData.
        initInjector();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before detaching the presenter and destroying the fragment.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // requireContext throws if the fragment is not attached.
            loadingDialog = new Dialog(requireContext());
            loadingDialog.setContentView(new ProgressBar(requireContext()));
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
