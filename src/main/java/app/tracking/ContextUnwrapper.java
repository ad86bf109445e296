package app.tracking;

/**
 * Hands a boxed advice argument from the closure state array back to the woven body, unboxed to
 * the parameter type the body declares (e.g. boolean for a checked state).
 */
public final class ContextUnwrapper {

    private ContextUnwrapper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(Object value) {
        return (T) value;
    }
}
