/*
 * Supplies a shared singleton whose requireNonNull returns its argument unchanged, or throws
 * NullPointerException with the given message when the argument is null.
 */
package app.tracking;

public final class NullGuard {
    public static final NullGuard instance;

    private NullGuard() {
    }

    public final <T> T requireNonNull(T obj, String message) {
        Checks.checkParameter(message, StringDecoder.decode(""));
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    static {
        NullGuard nullGuard = new NullGuard();
        instance = nullGuard;
    }
}
