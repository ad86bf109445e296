package app.tracking;

/**
 * Mutable boxes for local variables that lambdas and callbacks capture and change.
 */
public final class Ref {
    private Ref() {
    }

    public static final class ObjectRef<T> {
        public T element;

        @Override
        public String toString() {
            return String.valueOf(this.element);
        }
    }

    public static final class BooleanRef {
        public boolean element;

        @Override
        public String toString() {
            return String.valueOf(this.element);
        }
    }
}
