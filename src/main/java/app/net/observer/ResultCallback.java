/*
 * Callbacks HttpResultObserver drives: success with the response values, server or client
 * failures, and a code-and-message error.
 */
package app.net.observer;

import app.net.error.ApiException;
import app.net.error.ServerException;

public interface ResultCallback<T> {
    void onClientFailure(ApiException apiException);

    void onError(int code, String message);

    void onServerFailure(ServerException serverException);

    void onSuccess(T t);
}
