package app.tracking;

/**
 * A game server reply whose error_code is not 0 (20801 on box_claim: the box is not ready yet).
 */
public final class ApiException2 extends RuntimeException {
    private final int errorCode;

    public ApiException2(int errorCode, String message) {
        super("errorCode = " + errorCode + (message == null || message.length() == 0 ? "" : ", " + message));
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
