/*
 * Gson reads the "res" and "msg" keys into code and message, and reads values by its field name.
 * Callers test isError and then read values.
 */
package com.rallarex.basisframe.http.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every ApiService reply: a result code (200 on success, as the queued posts' "res"),
 * a message and the payload.
 */
public class ResponseBean<T> {
    public static final int CODE_OK = 200;

    @SerializedName("res")
    private int code;
    @SerializedName("msg")
    private String message;
    private T values;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getValues() {
        return values;
    }

    public boolean isError() {
        // Any code other than 200 is an error. Example: 200 gives false, and 0 or 500 gives true.
        return code != CODE_OK;
    }

    /** An error that carries no data is shown to the user. */
    public boolean isNullDataNeedShow() {
        return values == null;
    }

    /** ... unless its code is 0, which carries nothing to show. */
    public boolean isNullDataNeedShowCode0() {
        return code != 0;
    }
}
