/*
 * Keeps one process-wide InstanceHolder, created lazily by Companion.ensureInitialized and
 * registered with AppHost.AppContextHolder. The instance field is volatile and checked twice, once
 * outside the lock and once inside it, so concurrent first calls still create a single holder. As
 * a PushInterceptorProvider it returns whatever its cache field holds.
 */
package app.tracking;

public final class InstanceHolder implements PushInterceptorProvider {

    private static volatile InstanceHolder instance;

    public static final Companion companion = new Companion(null);
    private PushInterceptor cache;

    public static final void setInstance(InstanceHolder holder) {
        InstanceHolder.instance = holder;
    }

    public static final InstanceHolder getInstance() {
        return instance;
    }

    @Override
    public PushInterceptor getInterceptor() {
        return this.cache;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final void ensureInitialized() {
            AppHost.AppContextHolder holder = AppHost.AppContextHolder.instance;
            InstanceHolder instance = InstanceHolder.getInstance();

            if (instance == null) {
                synchronized (this) {
                    instance = InstanceHolder.getInstance();
                    if (instance == null) {
                        instance = new InstanceHolder();
                        InstanceHolder.setInstance(instance);
                    }

                }
            }
            // Registration happens on every call, including when the holder already existed, so
            // repeated calls register the same object again.
            holder.register(instance);
        }
    }

}
