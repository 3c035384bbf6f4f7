/*
 * RxJava observer for ResponseBean responses that routes each one to ResultCallback. A response
 * goes to onSuccess with its values, or to onServerFailure when the server reports a failure. A
 * stream error is mapped by ApiErrorMapper and goes to onClientFailure.
 */
package app.net.observer;

import com.rallarex.basisframe.http.bean.ResponseBean;

import app.net.error.ApiErrorMapper;
import app.net.error.ApiException;
import app.net.error.ServerException;

import io.reactivex.observers.DisposableObserver;

public abstract class HttpResultObserver<T> extends DisposableObserver<ResponseBean<T>> implements ResultCallback<T> {

    public void dispatchServerFailure(ServerException serverException) {
        onServerFailure(serverException);
    }

    public void dispatchClientFailure(ApiException apiException) {
        onClientFailure(apiException);
    }

    @Override
    public void onNext(ResponseBean<T> responseBean) {
        // Only an error response for which isNullDataNeedShow and isNullDataNeedShowCode0 both
        // hold becomes a server failure; every other response, errors included, goes to onSuccess
        // with getValues().
        if (responseBean.isError()) {
            if (responseBean.isNullDataNeedShow()) {
                if (responseBean.isNullDataNeedShowCode0()) {
                    dispatchServerFailure(new ServerException(responseBean.getCode(), responseBean.getMessage()));
                } else {
                    onSuccess(responseBean.getValues());
                }
            } else {
                onSuccess(responseBean.getValues());
            }
        } else {
            onSuccess(responseBean.getValues());
        }
    }

    @Override
    public void onError(Throwable th) {
        // This is the stream's onError(Throwable), distinct from the onError(int, String)
        // callback; the stream ends here, so onComplete is not called.
        dispatchClientFailure(ApiErrorMapper.toApiException(th));
    }

    @Override
    public void onComplete() {
    }
}
