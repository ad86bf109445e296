/*
 * An Rx consumer, shared as a single instance, that prints each Throwable it receives as a stack
 * trace.
 */
package app.components;

import io.reactivex.functions.Consumer;

final class ErrorLogConsumer<T> implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();

    @Override
    public void accept(Object o) {
        logError((Throwable) o);
    }

    public final void logError(Throwable e) {
        e.printStackTrace();
    }
}
