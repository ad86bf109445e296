package app.tracking;

/**
 * A value computed on first use. The initializer runs at most once, under a lock; afterwards the
 * stored value is returned and the initializer is dropped.
 */
public final class LazyValue<T> {
    private static final Object UNINITIALIZED = new Object();

    private ResultBlock<? extends T> initializer;
    private volatile Object value = UNINITIALIZED;

    LazyValue(ResultBlock<? extends T> initializer) {
        if (initializer == null) {
            throw new NullPointerException("initializer");
        }
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = this.value;
        if (current != UNINITIALIZED) {
            return (T) current;
        }
        synchronized (this) {
            current = this.value;
            if (current == UNINITIALIZED) {
                current = this.initializer.invoke();
                this.value = current;
                this.initializer = null;
            }
            return (T) current;
        }
    }

    public T get() {
        return getValue();
    }
}
