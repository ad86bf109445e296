/*
 * Platform hooks for the Kotlin runtime: attaching a suppressed exception to its cause, and a
 * random source backed by a java.util.Random per thread.
 */
package app.tracking;

import java.util.Random;

/** Platform hooks: attaching suppressed exceptions and the default random source. */
public class BaseExceptionHandler {

    public void addSuppressedException(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }

    public kotlin.random.Random createHandler() {
        return new AbstractRandomSource() {
            // The ThreadLocal gives each thread its own Random, so threads never share one
            // generator's state.
            private final ThreadLocal<Random> random = new ThreadLocal<Random>() {
                @Override
                protected Random initialValue() {
                    return new Random();
                }
            };

            @Override
            public Random getRandom() {
                return random.get();
            }
        };
    }
}
