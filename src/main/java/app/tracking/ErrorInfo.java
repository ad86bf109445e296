package app.tracking;

/**
 * Outcome of an ApiClient2 activation post: the session token the server handed back (null when
 * none), a result code (0 = token received, 1 = already done, -1 = failed) and a message.
 */
public final class ErrorInfo {
    public final String token;
    public final int code;
    public final String message;

    public ErrorInfo(String token, int code, String message) {
        this.token = token;
        this.code = code;
        this.message = message;
    }

    public static ErrorInfo create(int code, String message) {
        return new ErrorInfo(null, code, message);
    }

    /** A failure described by its message alone. */
    public static ErrorInfo ofMessage(String message) {
        return new ErrorInfo(null, -1, message);
    }
}
