package app.tracking;

/**
 * How a LazyValue guards its initialisation. SYNCHRONIZED runs the initializer at most once,
 * under a lock, and every thread sees the same value.
 */
public enum LazyMode {
    SYNCHRONIZED
}
