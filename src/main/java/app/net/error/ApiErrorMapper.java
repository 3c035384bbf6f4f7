/*
 * Turns any Throwable from a request into an ApiException carrying a numeric code and a
 * user-facing message. HTTP errors keep their status code. Other throwables get a fixed code by
 * type: 1004 for runtime, 1001 for JSON, 1002 for connect, 1005 for timeout and 1000 for anything
 * else. HttpResultObserver.onError passes the result on as a client failure.
 */
package app.net.error;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public class ApiErrorMapper {

    public static ApiException toApiException(Throwable throwable) {
        ApiException apiException;
        // HTTP failures keep the response's status as their code, unlike every other branch, which
        // picks a fixed code.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            apiException = new ApiException(throwable, httpException.code());
            ResponseBody errorBody = httpException.response().errorBody();
            // The error body is read but its content is not used.
            if (errorBody != null) {
                try {
                    errorBody.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // For example, a 404 keeps code 404 with the not-found text, a 403 shares that text,
            // and a 500 gets the generic network-unavailable text.
            switch (httpException.code()) {
                case 401:
                    apiException.message = "}";
                    break;
                case 403:
                case 404:
                    apiException.message = "请求地址不存在";
                    break;
                default:
                    apiException.message = "网络不可用，请稍后尝试！";
                    break;
            }
            return apiException;
        } else if (throwable instanceof RuntimeException) {
            RuntimeException runtimeException = (RuntimeException) throwable;
            apiException = new ApiException(throwable, 1004);
            // This may be null when the exception was thrown without a message.
            apiException.message = runtimeException.getMessage();
            return apiException;
        } else if (throwable instanceof JSONException) {
            apiException = new ApiException(throwable, 1001);
            apiException.message = "数据解析错误";
            return apiException;
        } else if (throwable instanceof ConnectException) {
            apiException = new ApiException(throwable, 1002);
            apiException.message = "网络连接失败";
            return apiException;
        } else if (throwable instanceof SocketTimeoutException) {
            apiException = new ApiException(throwable, 1005);
            apiException.message = "网络连接超时,请稍后再试";
            return apiException;
        } else {
            apiException = new ApiException(throwable, 1000);
            apiException.message = "未知错误";
            return apiException;
        }
    }
}
