/*
 * Immutable success flag with an optional message; getSuccess and isSuccess return the same field.
 */
package app.tracking;

public final class StatusResult {
    private final boolean success;
    private final String message;

    public StatusResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    // Bit 1 of mask leaves the message empty.
    public StatusResult(boolean success, String message, int mask, ConstructorMarker marker) {
        // Example: mask 2 drops the passed message and stores null; no other bit has any effect.
        this(success, (mask & 2) != 0 ? null : message);
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final String getMessage() {
        return this.message;
    }
}
