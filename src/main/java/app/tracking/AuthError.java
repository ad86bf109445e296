/*
 * Carries a login failure: where it arose (source) and a numeric code, plus an optional message
 * that only the setter fills in. The Companion holds no members.
 */
package app.tracking;

public final class AuthError {
    private final int errorCode;

    private final String source;

    /**
     * Not set by any constructor, so it stays null until setErrorMessage is called.
     */
    private String errorMessage;

    public static final Companion Companion = new Companion(null);

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public AuthError(String source, int errorCode) {
        super();
        this.source = source;
        this.errorCode = errorCode;
    }

    // Kotlin default-argument constructor: bit 1 defaults source to null, bit 2 defaults errorCode to -1
    public AuthError(String source, int errorCode, int mask, ConstructorMarker marker) {
        this((String) (((mask & 1) != 0) ? null : source), (((mask & 2) != 0) ? -1 : errorCode));
    }

    /**
     * Passes mask 3, so both bits fire and the result has source null and errorCode -1, not 0.
     */
    public AuthError() {
        this(null, 0, 3, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker authError) {
            this();
        }
    }
}
