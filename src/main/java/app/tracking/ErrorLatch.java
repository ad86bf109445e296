/*
 * A one-count latch that also serves as an RxJava error Consumer and completion Action; either
 * call releases waiting threads, and an error is kept in the error field.
 */
package app.tracking;

import java.util.concurrent.CountDownLatch;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class ErrorLatch extends CountDownLatch implements Consumer<Throwable>, Action {
    public Throwable error;

    public ErrorLatch() {
        super(1);
    }

    @Override
    public void accept(Throwable e) {
        error = e;
        countDown();
    }

    @Override
    public void run() {
        countDown();
    }
}
