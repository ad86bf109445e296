/*
 * Holds an enabled flag and an optional message, both fixed at construction.
 */
package app.tracking;

public final class StatusMessage {
    private final boolean enabled;
    private final String message;

    public StatusMessage(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }

    /**
     * Bit 2 of i replaces str with null; bit 1 has no effect because enabled has no default.
     */
    public StatusMessage(boolean z, String str, int i, ConstructorMarker constructorMarker) {
        this(z, (i & 2) != 0 ? (String) null : str);
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String getMessage() {
        return this.message;
    }
}
