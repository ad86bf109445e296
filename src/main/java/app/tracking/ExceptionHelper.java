package app.tracking;

/** Exception helper for the scheduler hooks; hands on to RxJava's own. */
final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /** Returns the error as an unchecked exception (errors themselves are thrown). */
    static RuntimeException wrap(Throwable error) {
        return io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(error);
    }
}
