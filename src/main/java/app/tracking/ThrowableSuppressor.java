package app.tracking;

/** Attaches an exception to the one that is already being thrown. */
public final class ThrowableSuppressor {

    private static final BaseExceptionHandler IMPLEMENTATIONS = new StandardExceptionHandler();

    private ThrowableSuppressor() {
    }

    public static void addSuppressed(Throwable cause, Throwable exception) {
        if (cause != exception) {
            IMPLEMENTATIONS.addSuppressedException(cause, exception);
        }
    }
}
