/*
 * Base callback for API calls that reduces both failure kinds to onError(code, message), leaving
 * subclasses to implement onSuccess and that onError. Server code -1 is the one exception: it
 * clears the stored session instead.
 */
package app.net.observer;

import com.rallarex.basisframe.MyApplication;

import app.net.error.ApiException;
import app.net.error.ServerException;
import app.util.UserStore;

public abstract class ApiCallback<T> extends HttpResultObserver<T> {

    @Override
    public void onServerFailure(ServerException serverException) {
        switch (serverException.getCode()) {
            // No onError is called here, so a subclass sees neither success nor error for this
            // response.
            case -1:
                UserStore.clearSession(MyApplication.c);
                break;
            case 1:
                onError(serverException.getCode(), serverException.getMessage());
                break;
            case 11:
                onError(serverException.getCode(), serverException.getMessage());
                break;
            case 401:
                onError(serverException.getCode(), serverException.getMessage());
                break;
            case 999999:
                onError(serverException.getCode(), serverException.getMessage());
                break;
            case 666666:
                onError(serverException.getCode(), serverException.getMessage());
                break;
            case 9999:
                onError(serverException.getCode(), serverException.getMessage());
                break;
            // Codes not listed, for example 500, take the same path as the listed ones: onError
            // with the server's code and message.
            default:
                onError(serverException.getCode(), serverException.getMessage());
                break;
        }

    }

    @Override
    public void onClientFailure(ApiException apiException) {
        // Client failures carry the codes set by ApiErrorMapper, such as 1002 for a failed
        // connection or the HTTP status for an HTTP error.
        onError(apiException.getCode(), apiException.getMessage());
    }
}
