/*
 * Base activity that, on creation and on each new intent, hands the launching intent to push
 * handlers. It does so when tracking is enabled and this activity is among those the package
 * manager resolves for a queried intent, or when the activity implements Marker. onCreate then
 * syncs the push token from preferences or Firebase and refreshes the app's lifecycle manager.
 * Subclasses adjust behavior through onIntentHandled, shouldSkipIntent, isTrackingEnabled and
 * getExtraParams, and findCachedView memoizes findViewById lookups by id.
 */
package app.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import app.tracking.RemoteConfig.FeatureSwitches;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shared by all instances and filled once, on the first isListedActivity call; it stays
     * non-null afterwards even if both queries return nothing, so the queries are not repeated.
     */
    private static ArrayList<String> activityNames;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Lazily created map from view id to the view found for it; see findCachedView.
     */
    private HashMap viewCache;

    // Collects once the package's activities matching the queried intent and checks whether this one is among them
    private final boolean isListedActivity() {
        if (activityNames == null) {
            activityNames = new ArrayList();
            // The same intent is queried twice, with one category swapped for another between the
            // queries, so the list holds activities from both results; a name found by both
            // queries is added twice, which only matters to contains.
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.setPackage(getPackageName());
            for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, 0)) {
                ArrayList<String> arrayList = activityNames;
                if (arrayList != null) {
                    arrayList.add(resolveInfo.activityInfo.name);
                }
            }
            intent.removeCategory(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            for (ResolveInfo resolveInfo2 : getPackageManager().queryIntentActivities(intent, 0)) {
                ArrayList<String> arrayList2 = activityNames;
                if (arrayList2 != null) {
                    arrayList2.add(resolveInfo2.activityInfo.name);
                }
            }
        }
        ArrayList<String> obj = activityNames;
        if (obj != null) {
            ComponentName componentName = getComponentName();
            Checks.checkValueNotNull(componentName, StringDecoder.decode(""));
            return (obj.contains(componentName.getClassName()));
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The intent is processed before super.onCreate and with true, so onIntentHandled may run;
        // Marker activities are processed even when tracking is off or the activity is not listed.
        if (isTrackingEnabled() && isListedActivity()) {
            Intent intent = getIntent();
            Checks.checkValueNotNull(intent, StringDecoder.decode(""));
            processIntent(intent, true);
        } else if (this instanceof Marker) {
            Intent intent = getIntent();
            Checks.checkValueNotNull(intent, StringDecoder.decode(""));
            processIntent(intent, true);
        }
        super.onCreate(bundle);
        // Runs after super.onCreate on every creation, whichever branch above ran.
        syncPushToken();
        AppHost.INSTANCE.getLifecycleManager().refresh();
        AppHost.INSTANCE.getLifecycleManager().sync();
    }

    private final void syncPushToken() {
        // The preference key is the value PushHandler2 returns from getToken; an empty stored
        // token falls back to Firebase, and a non-null Firebase token is saved for later launches.
        String string = AppPrefs.Companion.getInstance().getString(PushHandler2.INSTANCE.getToken(), "");
        if (TextUtils.isEmpty(string)) {
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
            Checks.checkValueNotNull(firebaseInstanceId, StringDecoder.decode(""));
            string = firebaseInstanceId.getToken();
            if (string != null) {
                AppPrefs.Companion.getInstance().putString(PushHandler2.INSTANCE.getToken(), string);
            }
        }
        // Only a non-empty token is reported, prefixed with a decoded string; if Firebase returns
        // null, nothing is stored or reported.
        if (!TextUtils.isEmpty(string)) {
            AppHost.INSTANCE.reportPushToken(StringDecoder.decode("") + string);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Checks.checkParamNotNull(intent, StringDecoder.decode(""));
        super.onNewIntent(intent);
        // Same gating as onCreate, but with false, so onIntentHandled is not called for intents
        // delivered to an existing instance.
        if (isTrackingEnabled() && isListedActivity()) {
            processIntent(intent, false);
        } else if (this instanceof Marker) {
            processIntent(intent, false);
        }
    }

    /**
     * z is true only for calls from onCreate.
     */
    private final void processIntent(Intent intent, boolean z) {
        PushHandler2 companion = PushHandler2.INSTANCE;
        Context context = this;
        boolean z2 = false;
        // PushHandler2 always sees the intent; PushIntentHelper sees it only when the remote opa
        // switch is on, and either one handling it marks the intent handled.
        boolean handleIntent = companion.handleIntent(context, intent);
        FeatureSwitches switches = AppHost.INSTANCE.getRemoteConfig().getInit();
        if ((switches != null && switches.getOpa()) && PushIntentHelper.INSTANCE.handleIntent(context, intent)) {
            handleIntent = true;
        }
        // An intent counts as handled when a subclass's shouldSkipIntent returns true or a handler
        // consumed it; onIntentHandled fires only for handled intents at creation.
        if (shouldSkipIntent(intent) || handleIntent) {
            z2 = true;
        }
        if (z2 && z) {
            onIntentHandled();
        }
        // The switches are read again, so opa tracking of the intent follows the current remote
        // config whether or not the intent was handled.
        switches = AppHost.INSTANCE.getRemoteConfig().getInit();
        if (switches != null && switches.getOpa()) {
            AppHost.INSTANCE.getOpaTracker().trackIntent(intent);
        }
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onIntentHandled() {
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null from findViewById is stored too, but a stored null reads as absent, so a missing
        // id is looked up again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * By default no intent is skipped; a subclass returns true to have the intent treated as
     * handled.
     */
    public boolean shouldSkipIntent(Intent intent) {
        Checks.checkParamNotNull(intent, StringDecoder.decode(""));
        return false;
    }

    /**
     * By default no extra parameters are supplied.
     */
    public Map<String, Object> getExtraParams() {
        return null;
    }

    /**
     * Defaults to true; when a subclass returns false, only Marker activities still process
     * intents.
     */
    public boolean isTrackingEnabled() {
        return true;
    }
}
