/*
 * Unchecked exception holding the server's error code beside the message passed to
 * RuntimeException.
 */
package app.net.error;

/**
 * An error answer of the server: its code and message as the response carried them.
 */
public class ServerException extends RuntimeException {

    public int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
