package app.tracking;

/** Wraps a thrown exception as the failed value of an {@link Outcome}. */
public final class FailureHelper {

    private FailureHelper() {
    }

    public static Object fromThrowable(Throwable exception) {
        return new Outcome.Failure(exception);
    }
}
