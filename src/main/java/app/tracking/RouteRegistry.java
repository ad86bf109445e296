/*
 * Holds the deep-link route list and the listener for one registry. Companion keeps one
 * process-wide slot where a registry is registered and read back. getRegistry and current return
 * the same field, and INSTANCE is the same object as Companion.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The deep-link routes (path → activity) and the listener told about every routed link; one registry per app. */
public final class RouteRegistry {
    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;

    private final List<RouteEntry> routes;
    private final DeepLinkListener deepLinkListener;

    public RouteRegistry(List<RouteEntry> routes, DeepLinkListener deepLinkListener) {
        // A null list becomes an immutable empty list. Otherwise the routes are copied, so later
        // changes by the caller do not reach the registry.
        this.routes = routes == null ? Collections.<RouteEntry>emptyList() : new ArrayList<>(routes);
        this.deepLinkListener = deepLinkListener;
    }

    public final List<RouteEntry> getRoutes() {
        return routes;
    }

    public final DeepLinkListener getDeepLinkListener() {
        return deepLinkListener;
    }

    public static final class Companion {
        /**
         * volatile, so a registry registered on one thread is seen on others. It is null until
         * register runs, and each register call replaces the previous registry.
         */
        private volatile RouteRegistry registry;

        private Companion() {
        }

        public final void register(RouteRegistry registry) {
            this.registry = registry;
        }

        public final RouteRegistry getRegistry() {
            return registry;
        }

        public final RouteRegistry current() {
            return registry;
        }
    }
}
