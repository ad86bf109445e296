package app.tracking;

import java.io.Serializable;

/**
 * Result of a call held as a plain Object: the value itself on success, a {@link Failure}
 * wrapping the thrown exception otherwise.
 */
public final class Outcome {

    public static final Companion Companion = new Companion();

    private Outcome() {
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static boolean isFailure_impl(Object value) {
        return value instanceof Failure;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static final class Failure implements Serializable {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Failure && exception.equals(((Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ')';
        }
    }
}
