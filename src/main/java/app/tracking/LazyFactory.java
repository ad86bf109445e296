package app.tracking;

/**
 * Creates LazyValues. All spellings give a synchronized lazy value: the initializer runs once, on
 * the first getValue(), and its result is kept.
 */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static <T> LazyValue<T> lazy(ResultBlock<? extends T> initializer) {
        return new LazyValue<>(initializer);
    }

    public static <T> LazyValue<T> lazy(LazyMode mode, ResultBlock<? extends T> initializer) {
        if (mode == null) {
            throw new NullPointerException("mode");
        }
        return new LazyValue<>(initializer);
    }

    public static <T> LazyValue<T> create(ResultBlock<? extends T> initializer) {
        return lazy(initializer);
    }

    public static <T> LazyValue<T> create(LazyMode mode, ResultBlock<? extends T> initializer) {
        return lazy(mode, initializer);
    }

    public static <T> LazyValue<T> of(ResultBlock<? extends T> initializer) {
        return lazy(initializer);
    }
}
