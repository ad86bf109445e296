/*
 * Immutable holder for one boolean, set once in the constructor.
 */
package app.tracking;

public final class LoginFlag {
    private final boolean value;

    public LoginFlag(boolean z) {
        this.value = z;
    }

    public final boolean getValue() {
        return this.value;
    }
}
