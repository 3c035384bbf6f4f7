/*
 * Builds Android log lines prefixed with the calling method, file and line, gated by isEnabled,
 * which returns false, so every logging method here does nothing. The WithTrace methods and d
 * first capture their caller into three shared static fields through saveCallerInfo, then
 * buildMessage reads those fields, so that call order matters. The tag-taking debug and info
 * methods skip the capture and reuse whatever the fields last held.
 */
package app.util;

import android.util.Log;

public class DebugLog {
    /**
     * Hold the last captured caller; the WithTrace methods and d also use fileName as the log tag.
     */
    public static String fileName;
    public static String methodName;
    public static int lineNumber;

    public DebugLog() {
    }

    /**
     * For methodName "onCreate", fileName "Main.java", lineNumber 42 and message "hi" this returns
     * "======onCreate(Main.java:42)======:hi".
     */
    public static String buildMessage(String message) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("======").append(methodName).append("(").append(fileName).append(":").append(lineNumber).append(")")
                .append("======:").append(message);
        return buffer.toString();
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void debug(String tag, String message) {
        if (isEnabled()) {
            Log.d(tag, buildMessage(message));
        }
    }

    public static void debugWithTrace(String message) {
        if (isEnabled()) {
            saveCallerInfo((new Throwable()).getStackTrace());
            Log.d(fileName, buildMessage(message));
        }
    }

    /** Short form of debugWithTrace; the caller is the frame that called d. */
    public static void d(String message) {
        if (isEnabled()) {
            saveCallerInfo((new Throwable()).getStackTrace());
            Log.d(fileName, buildMessage(message));
        }
    }

    public static void error(String tag, String message) {
        if (isEnabled()) {
            // Unlike the other methods, this logs the message without the caller prefix.
            Log.e(tag, message);
        }
    }

    public static void errorWithTrace(String message) {
        if (isEnabled()) {
            saveCallerInfo((new Throwable()).getStackTrace());
            Log.e(fileName, buildMessage(message));
        }
    }

    public static void info(String tag, String message) {
        if (isEnabled()) {
            Log.i(tag, buildMessage(message));
        }
    }

    public static void infoWithTrace(String message) {
        if (isEnabled()) {
            saveCallerInfo((new Throwable()).getStackTrace());
            Log.i(fileName, buildMessage(message));
        }
    }

    // Element 1 is the caller of the method that created the trace.
    public static void saveCallerInfo(StackTraceElement[] elements) {
        // Index 1 is the real caller only when the Throwable is created directly in the logging
        // method that passes it here; moving that creation into a helper would record the logging
        // method instead.
        fileName = elements[1].getFileName();
        methodName = elements[1].getMethodName();
        lineNumber = elements[1].getLineNumber();
    }

    public static void verboseWithTrace(String message) {
        if (isEnabled()) {
            saveCallerInfo((new Throwable()).getStackTrace());
            Log.v(fileName, buildMessage(message));
        }
    }
}
