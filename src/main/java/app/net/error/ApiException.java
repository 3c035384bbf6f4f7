/*
 * Wraps a client-side failure with a numeric code and a message that is set separately.
 */
package app.net.error;

/**
 * A client-side failure (HTTP status, parse, connection or timeout) with the code ApiErrorMapper
 * gives it; the message is set after construction.
 */
public class ApiException extends Exception {

    public int code;

    public String message;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns only the field, never the cause's text, so it is null until message is assigned.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
