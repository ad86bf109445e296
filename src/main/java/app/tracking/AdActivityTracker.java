/*
 * Follows activity lifecycle callbacks for the ad SDK. Every callback passes its activity to
 * Checks.checkParameter. Only create and resume go further, each handing AdSdk a weak reference to
 * that activity. The package-private constructor limits creation to app.tracking.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class AdActivityTracker implements Application.ActivityLifecycleCallbacks {
    AdActivityTracker() {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Checks.checkParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Checks.checkParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Checks.checkParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Checks.checkParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Checks.checkParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Checks.checkParameter(activity, StringDecoder.decode(""));
        // A WeakReference lets AdSdk reach the current screen without keeping it from garbage
        // collection once it is destroyed.
        AdSdk.INSTANCE.setResumedActivity(new WeakReference<Activity>(activity));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Checks.checkParameter(activity, StringDecoder.decode(""));
        AdSdk.INSTANCE.setCreatedActivity(new WeakReference<Activity>(activity));
    }
}
