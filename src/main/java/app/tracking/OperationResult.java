/*
 * An immutable success flag with an optional message. In the mask constructor, bit 2 discards the
 * given message and stores null, so mask 2 yields (success, null).
 */
package app.tracking;

public final class OperationResult {
    private final boolean success;
    private final String message;

    public OperationResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public OperationResult(boolean success, String message, int i, ConstructorMarker defaultConstructorMarker) {
        this(success, (i & 2) != 0 ? (String) null : message);
    }

    public final boolean getSuccess() {
        return success;
    }

    public final String getMessage() {
        return message;
    }
}
