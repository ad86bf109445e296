/*
 * Both checks return their argument unchanged when it is non-null, so they can wrap an expression
 * inline; a null argument throws NullPointerException.
 */
package app.tracking;

/**
 * Argument checks that fail fast with a NullPointerException.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing here.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
