package app.base.inject;

/**
 * Subscriber base whose error and completion callbacks do nothing, so subclasses only need to
 * handle values.
 */
public abstract class DefaultObserver<T> extends i.a.h0.c_2<T> {
    
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
