package app.mvp.presenter;

import app.mvp.view.BaseView;
import app.util.excel.ExcelUtil;

import i.a.c0.b_2;
import i.a.h0.c_2;
import i.a.n_2;

import java.io.File;

public class BasePresenter {

    public b_2 disposables;
    public BaseView view;

    /**
     * The subscription is kept in disposables so detachView can cancel it.
     */
    public <T> void subscribeTo(n_2<T> observable, c_2<T> observer) {
        addDisposable(observable.subscribeOn(i.a.j0.a_2.c()).observeOn(i.a.b0.b.a_2.a()).subscribeWith(observer));
    }

    public void addDisposable(i.a.c0.c_2 disposable) {
        // Created lazily; it stays null until the first subscription.
        if (this.disposables == null) {
            this.disposables = new b_2();
        }
        this.disposables.c(disposable);
    }

    public void attachView(BaseView baseView) {
        view = baseView;
    }

    public void detachView() {
        // The view is cleared before subscriptions are cancelled.
        view = null;
        disposeAll();
    }

    public boolean deleteFile(File file) throws Exception {
     return    ExcelUtil.checkTemplate(file);


    }

    public  void disposeAll() {
        // Does nothing when nothing was ever subscribed.
        if (this.disposables != null) {
            this.disposables.d();
        }

    }
}
