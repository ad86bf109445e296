/*
 * Shared Rx error consumer that prints the stack trace of whatever Throwable it receives.
 */
package app.components;

import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public final void logError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void accept(Object o) {
        logError((Throwable) o);
    }
}
