/*
 * Builds the SdkManager engine, which forwards load, show and readiness calls by placement id to
 * the AdManager3 singleton and tracks the resumed activity in AdSdk. Config set through setConfig
 * is kept as strings and merged into every show request.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** Makes the engine of {@link SdkManager}: it runs the placements through the mediation core (AdManager3). */
public final class AdSdkFactory {

    private AdSdkFactory() {
    }

    /**
     * The app key is set only for a non-empty appId; the engine keeps the application context, so
     * the activity is not held after create returns.
     */
    public static AdSdkEngine create(Activity activity, String appId, String appSecret) {
        if (appId != null && appId.length() > 0) {
            AdSdk.INSTANCE.setAppKey(appId);
        }
        return new MediationEngine(activity.getApplicationContext());
    }

    private static final class MediationEngine implements AdSdkEngine {
        private final Context context;
        private final Map<String, String> configValues = new HashMap<>();

        MediationEngine(Context context) {
            this.context = context;
        }

        @Override
        public void loadAd(AdSlot3 slot, Map<String, String> options) {
            // Options are not used for loading; only the placement id is passed on.
            AdManager3.Companion.getInstance().preloadAd(context, slot.getPlacementId());
        }

        @Override
        public void showAd(AdSlot3 slot, Map<String, String> options) {
            Map<String, Object> extras = new HashMap<>();
            // Merge order sets precedence: config values, then SdkConfigurer options, then
            // per-call options, so for a key present in all three the per-call value wins.
            extras.putAll(configValues);
            extras.putAll(SdkConfigurer.getOptions());
            if (options != null) {
                extras.putAll(options);
            }
            AdManager3.Companion.getInstance().showAdWithOptions(slot.getPlacementId(), null, 0L, AdType.RT, extras);
        }

        @Override
        public boolean isReady(AdSlot3 slot) {
            return AdManager3.Companion.getInstance().isAdReady(slot.getPlacementId());
        }

        @Override
        public void onResume(Activity activity) {
            AdSdk.INSTANCE.setResumedActivity(new WeakReference<>(activity));
        }

        @Override
        public void onPause(Activity activity) {
            WeakReference<Activity> resumed = AdSdk.INSTANCE.getResumedActivity();
            // Clearing only when the paused activity is the stored one keeps a reference another
            // activity has already set in onResume.
            if (resumed != null && resumed.get() == activity) {
                AdSdk.INSTANCE.setResumedActivity(null);
            }
        }

        /** The values of the config object go along with every show request. */
        @Override
        public void setConfig(JSONObject config) {
            // Each call replaces the whole previous config; optString turns numbers into strings,
            // e.g. 5 becomes "5".
            configValues.clear();
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                configValues.put(key, config.optString(key));
            }
        }
    }
}
