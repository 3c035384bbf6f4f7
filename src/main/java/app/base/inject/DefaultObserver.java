/*
 * Rx observer base whose onError and onComplete do nothing, so errors are dropped unless a
 * subclass overrides them; subclasses still supply onNext.
 */
package app.base.inject;

import io.reactivex.observers.DisposableObserver;

public abstract class DefaultObserver<T> extends DisposableObserver<T> {
    
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
