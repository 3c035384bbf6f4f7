/*
 * Base MVP presenter holding the attached view and every Rx subscription it starts. subscribeTo
 * runs the work on the io scheduler, delivers results on the Android main thread and registers the
 * subscription. detachView drops the view and then disposes all subscriptions.
 */
package app.mvp.presenter;

import app.mvp.view.BaseView;
import app.util.excel.ExcelUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class BasePresenter<V extends BaseView> {

    public CompositeDisposable disposables;
    public V view;

    public <T> void subscribeTo(Observable<T> observable, DisposableObserver<T> observer) {
        addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    public V getView() {
        return view;
    }

    public void addDisposable(Disposable disposable) {
        // Created on first use, so disposeAll before any subscription does nothing.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    @SuppressWarnings("unchecked")
    public void attachView(BaseView baseView) {
        view = (V) baseView;
    }

    public void detachView() {
        view = null;
        // After disposal the composite stays non-null, and RxJava disposes anything added to it
        // later at once, so subscriptions started after detach are cancelled as soon as they are
        // added.
        disposeAll();
    }

    public boolean checkExcelTemplate(File file) throws Exception {
     return    ExcelUtil.checkTemplate(file);


    }

    public  void disposeAll() {
        if (this.disposables != null) {
            this.disposables.dispose();
        }

    }
}
