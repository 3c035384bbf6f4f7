package app.base.inject;

/**
 * Subscriber base whose error and completion callbacks do nothing, so subclasses only need to
 * handle values.
 */
public abstract class DefaultObserver<T> extends io.reactivex.observers.DisposableObserver<T> {
    
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
