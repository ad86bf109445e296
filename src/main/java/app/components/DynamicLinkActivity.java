/*
 * A short-lived activity that resolves an incoming dynamic link and passes it on. onCreate first
 * dispatches an open event. It then asks DynamicLinkClient to resolve the launching intent and
 * registers the two nested listeners on the returned Task, with this activity as their scope. Each
 * listener finishes the activity on every path, so the activity never stays open after the link is
 * handled or has failed.
 */
package app.components;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.tracking.ActivationKeys;
import app.tracking.AppHost;
import app.tracking.DeepLinkRouter;
import app.tracking.DynamicLinkClient;
import app.tracking.DynamicLinkData;
import app.tracking.LabelMap;
import app.tracking.MapUtils;
import app.tracking.RouteRegistry;
import app.tracking.RouteRouter;
import app.tracking.StringDecoder;

public final class DynamicLinkActivity extends Activity {
    final class LinkFailureListener implements OnFailureListener {

        final DynamicLinkActivity activity;

        LinkFailureListener(DynamicLinkActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onFailure(Exception it) {
            // Only debug builds log the failure; the activity finishes either way.
            if (AppHost.INSTANCE.isDebug()) {
                Log.w(DeepLinkRouter.companion.getTag(), StringDecoder.decode(""), it);
            }
            activity.finish();
        }
    }

    final class LinkSuccessListener implements OnSuccessListener<DynamicLinkData> {

        final DynamicLinkActivity activity;

        LinkSuccessListener(DynamicLinkActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(DynamicLinkData data) {
            Uri link;
            // When no current route is registered, the link is not routed at all. A fallback event
            // carrying a single-entry parameter map is dispatched instead, and the activity
            // closes.
            if (RouteRegistry.INSTANCE.current() == null) {
                RouteRouter router = AppHost.INSTANCE.getRouter();
                ActivationKeys activation = ActivationKeys.instance;
                router.dispatchWithParams(activation.getFallbackEventKey(),
                        MapUtils.toParams(LabelMap.instance.singleMap(LabelMap.instance.getPrimary(), StringDecoder.decode(""))));
                activity.finish();
                return;
            }
            DynamicLinkData data2 = data;
            // A null result and a result without a link both end in finish without routing.
            if (data2 != null) {
                link = data2.getLink();
            } else {
                link = null;
            }
            if (link != null) {
                new DeepLinkRouter().route(activity, link);
            }
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouteRouter router = AppHost.INSTANCE.getRouter();
        ActivationKeys activation = ActivationKeys.instance;
        router.dispatch(activation.getOpenEventKey());
        // Registering with the activity as scope ties both callbacks to this activity's lifecycle
        // instead of leaving them attached after it stops.
        Task<DynamicLinkData> task = DynamicLinkClient.getInstance().resolve(getIntent());
        task.addOnSuccessListener((Activity) this, (OnSuccessListener<DynamicLinkData>) new LinkSuccessListener(this)).addOnFailureListener((Activity) this, (OnFailureListener) new LinkFailureListener(this));
    }
}
