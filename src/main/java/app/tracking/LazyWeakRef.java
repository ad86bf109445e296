/*
 * Holds a weakly referenced value made by the initializer. The initializer runs once, immediately
 * in the constructor, and getValue returns the value, or null after it has been collected.
 */
package app.tracking;

import java.lang.ref.WeakReference;

public final class LazyWeakRef<T> {
    private WeakReference<T> ref;

    public LazyWeakRef(ResultBlock<? extends T> initializer) {
        Checks.checkParam(initializer, "initializer");
        this.ref = new WeakReference<>(initializer.invoke());
    }

    public LazyWeakRef() {
        // NullInitializer returns null, so this form always holds null.
        this((ResultBlock) NullInitializer.INSTANCE);
    }

    /** Kotlin property delegate form (`val x by LazyWeakRef { ... }`). */
    public final T getValue(Object thiz, kotlin.reflect.KProperty<?> property) {
        return this.ref.get();
    }

    public final T getValue(Object thiz, PropertyRef<?> property) {
        Checks.checkParam(property, "property");
        return this.ref.get();
    }
}
