/*
 * Immutable holder for a single boolean value, set once at construction.
 */
package app.tracking;

public final class BooleanFlag {
    private final boolean flag;

    public BooleanFlag(boolean flag) {
        this.flag = flag;
    }

    public final boolean getFlag() {
        return this.flag;
    }
}
