/*
 * Turns a deep-link Uri into an activity start. The path minus its first character is the route
 * key, query parameters become Intent extras, and the route is matched against the RouteRegistry's
 * entries. A registered DeepLinkListener hears every route first, whether or not it matches. When
 * nothing matches, or every match fails to start, the app's launch activity is opened instead, and
 * each outcome is reported to the AppHost tracker.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DeepLinkRouter {

    public static final RouterCompanion Companion = new RouterCompanion((ConstructorMarker)null);
    public static final RouterCompanion companion = Companion;

    private static final String TAG;

    public static final String getTag() {
        return TAG;
    }

    public final void route(Context context, Uri uri) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(uri, StringDecoder.decode(""));

        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            openLauncher(context);
        } else {
            // Drops the leading character, normally the slash, so "/settings" becomes the route
            // "settings".
            String route = path.substring(1, path.length());
            Checks.checkNotNullExpressionValue(route, StringDecoder.decode(""));

            Intent intent = new Intent();
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, required when starting an activity from
            // a Context that may not be an Activity.
            intent.addFlags(268435456);

            Map intentParams = (Map)(new HashMap());

            try {
                for (String key : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(key);

                    Checks.checkNotNullExpressionValue(key, StringDecoder.decode(""));
                    // The listener map stores an empty string for a parameter without a value,
                    // while the intent extra receives the raw, possibly null, value.
                    intentParams.put(key, value != null ? value : "");
                    intent.putExtra(key, value);
                }
            } catch (UnsupportedOperationException uoe) {
                // Uri.getQueryParameterNames throws this for non-hierarchical URIs; routing
                // continues with whatever parameters were already copied.
                uoe.printStackTrace();
            }

            RouteRegistry registry = RouteRegistry.Companion.getRegistry();
            if (registry != null) {
                DeepLinkListener deepLinkListener = registry.getDeepLinkListener();
                if (deepLinkListener != null) {
                    deepLinkListener.onDeepLink(route, intentParams);
                }
            }

            RouteRegistry routeRegistry = RouteRegistry.Companion.getRegistry();
            List<RouteEntry> routes = routeRegistry != null ? routeRegistry.getRoutes() : null;
            if (routes != null) {
                // Entries are scanned in list order and matched by exact string equality. Several
                // entries may share a path, and a match whose start throws is tracked as a failure
                // before the scan moves on. A class set by an earlier match stays on the intent
                // when a later match has a null target.
                Iterator iterator = routes.iterator();

                while(iterator.hasNext()) {
                    RouteEntry entry = (RouteEntry)iterator.next();
                    if (Checks.areEqual(route, entry.getPath())) {
                        Class target = entry.getTarget();
                        if (target != null) {
                            intent.setClass(context, target);
                        }

                        if (AppHost.INSTANCE.isDebug()) {
                            AppHost.INSTANCE.log(TAG, StringDecoder.decode("") + (entry.getTarget()));
                        }

                        try {
                            context.startActivity(intent);
                            AppHost.INSTANCE.getTracker().trackWithParams(ActivationKeys.INSTANCE.getRouteOpenKey(), CollectionUtils.toMap(this.wrapPayload( LabelMap.INSTANCE.getSecondary(), route)));
                        } catch (Exception ex) {
                            AppHost.INSTANCE.getTracker().trackWithParams(ActivationKeys.INSTANCE.getRouteFailKey(), CollectionUtils.toMap(this.wrapPayload( LabelMap.INSTANCE.getPrimary(), StringDecoder.decode(""))));
                            ex.printStackTrace();
                            continue;
                        }

                        // The first successful start ends routing, so the launcher fallback below
                        // is skipped.
                        return;
                    }
                }
            }

            this.openLauncher(context);
        }
    }

    private final void openLauncher(Context context) {
        try {
            Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The open event is tracked before the start, so it is recorded even if the launch
            // intent is missing or the start throws; either failure is only printed.
            AppHost.INSTANCE.getTracker().trackWithParams(ActivationKeys.INSTANCE.getRouteOpenKey(), CollectionUtils.toMap(this.wrapPayload( LabelMap.INSTANCE.getSecondary(), StringDecoder.decode(""))));
            context.startActivity(launcherIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private final Map<String, Object> wrapPayload(String key, Object value) {
        Map res = (Map)(new HashMap());
        res.put(key, value);

        return res;
    }

    public static final class RouterCompanion {

        /**
         * Same value as the static getter: the simple class name, "DeepLinkRouter".
         */
        public final String getTag() {
            return DeepLinkRouter.getTag();
        }

        private RouterCompanion() {
        }

        public RouterCompanion(ConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        TAG = DeepLinkRouter.class.getSimpleName();
    }
}
