/*
 * Base activity that ties an activity's lifecycle to AppHost's ad manager. onCreate configures the
 * exit ad and starts a timer, and each onResume preloads that ad if it is not loaded. On the first
 * resume only, it may install controller callbacks and start the controller, and onDestroy clears
 * them again. Back presses log an event and, for own activities, report time on screen, then open
 * WaitProgressActivity if the exit ad is ready or reset the ad otherwise. Touches go to
 * ShakeDetector before normal dispatch.
 */
package app.tracking;

import app.components.WaitProgressActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class TrackedActivity2 extends BaseActivity {
  /**
   * Limits registration to once per activity instance rather than once per return to the
   * foreground.
   */
  private boolean firstResume = true;
  /**
   * Taken from elapsedRealtime, which is unaffected by wall-clock changes.
   */
  private long startTime;
  /**
   * Map from view id to view, built lazily by findCachedView.
   */
  private HashMap viewCache4;

  public abstract boolean shouldTrack();

  public abstract boolean isOwnActivity();

  public boolean shouldReportOnBack() {
    return true;
  }

  /**
   * Empty hooks for subclasses, called from the controller callbacks set in registerListeners:
   * load failure, load success, foreground action and action callback.
   */
  public void fetchPushToken() {
  }

  public void onLifecycleStart() {
  }

  public void onForegroundEntered() {
  }

  public void onBackgroundEntered() {
  }

  protected RemoteConfig.AdUnit getSettings() {
    RemoteConfig.PlacementConfig placementConfig = AppHost.INSTANCE.getRemoteConfig().getPlacementConfig();
    // Gives null when the remote config has no placement config, and configure then receives null.
    return placementConfig != null ? placementConfig.getExit() : null;
  }

  protected int getIntervalMillis() {
    return 3000;
  }

  @Override
  public void onBackPressed() {
    AppHost.INSTANCE.getAnalytics().logEvent(ActivationKeys.INSTANCE.getBackPressedEvent());
    // Only own activities that allow it report, and the default back handling below runs either
    // way.
    if (this.isOwnActivity() && this.shouldReportOnBack()) {
      this.reportDuration();
    }

    super.onBackPressed();
  }

  public final boolean reportDuration() {
    // Created at 10000 and backed out at 25000 gives 15000, which is attached to the exit ad as an
    // extra.
    long duration = SystemClock.elapsedRealtime() - this.startTime;
    HashMap map = new HashMap();
    map.put(StringDecoder.decode(""), duration);
    AppHost.INSTANCE.getAdManager().getExitAd().setExtras((Map) map);
    boolean ready = AppHost.INSTANCE.getAdManager().getExitAd().isLoaded();
    String state = AppHost.INSTANCE.getAdManager().getExitAd().getState();
    boolean shouldShow;
    // The ad must be loaded and also in the ready state; a loaded ad in any other state is reset
    // instead of shown.
    if (ready && Checks.areEqual((Object) HostActions.constants.getReadyState(), (Object) state)) {
      shouldShow = true;
    } else {
      shouldShow = false;
    }

    if (shouldShow) {
      WaitProgressActivity.companion5.start((Context) this);
    } else {
      AppHost.INSTANCE.getAdManager().getExitAd().reset();
    }

    return shouldShow;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only own activities configure, preload or report the exit ad.
    if (this.isOwnActivity()) {
      AppHost.INSTANCE.getAdManager().getExitAd().configure(this.getSettings());
    }

    this.startTime = SystemClock.elapsedRealtime();
  }

  public final void registerListeners() {
    if (this.shouldTrack()) {
      // Each callback reaches this activity through TrackedActivity2.this, which is why onDestroy
      // sets them back to null.
      AppHost.INSTANCE.getAdManager().getAdController().setForegroundAction((Action2) (new Action2() {
        @Override
        public void perform() {
          TrackedActivity2.this.onForegroundEntered();
        }
      }));
      AppHost.INSTANCE.getAdManager().getAdController().setActionCallback((AdActionCallback) (new AdActionCallback() {
        @Override
        public void onAction() {
          TrackedActivity2.this.onBackgroundEntered();
        }
      }));
      AppHost.INSTANCE.getAdManager().getAdController().setLoadCallback((AdLoader3.LoadCallback) (new AdLoader3.LoadCallback() {
        @Override
        public void onSuccess() {
          TrackedActivity2.this.onLifecycleStart();
        }

        @Override
        public void onFailure() {
          TrackedActivity2.this.fetchPushToken();
        }
      }));
      AppHost.INSTANCE.getAdManager().getAdController().start();
    }

  }

  public boolean isReportingEnabled() {
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (this.firstResume) {
      this.firstResume = false;
      // Ads are blocked only when ad-free is set and confirmed; ad-free but unconfirmed still
      // registers.
      boolean adsAllowed = !AppHost.INSTANCE.getAdManager().getAdPolicy().isAdFree()
          || !AppHost.INSTANCE.getAdManager().getAdPolicy().isAdFreeConfirmed();
      if (this.isReportingEnabled() && adsAllowed) {
        this.registerListeners();
      }
    }

    // Runs on every resume, so an exit ad that was reset on an earlier back press is preloaded
    // again.
    if (this.isOwnActivity() && !AppHost.INSTANCE.getAdManager().getExitAd().isLoaded()) {
      AppHost.INSTANCE.getAdManager().getExitAd().preload((long) this.getIntervalMillis());
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.shouldTrack()) {
      // Callbacks are cleared before stop so the controller no longer refers to this destroyed
      // activity.
      AppHost.INSTANCE.getAdManager().getAdController().setLoadCallback((AdLoader3.LoadCallback) null);
      AppHost.INSTANCE.getAdManager().getAdController().setActionCallback((AdActionCallback) null);
      AppHost.INSTANCE.getAdManager().getAdController().setForegroundAction((Action2) null);
      AppHost.INSTANCE.getAdManager().getAdController().stop();
    }

  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The detector sees every event, including ones the view hierarchy then rejects.
    ShakeDetector shake = ShakeDetector.companion.getInstance();
    if (shake != null) {
      shake.handleTouch(event);
    }

    boolean handled = false;
    try {
      handled = super.dispatchTouchEvent(event);
    } catch (IllegalArgumentException e) {
      // an event the view hierarchy rejects is reported as not handled
    }
    return handled;
  }

  @Override
  public View findCachedView(int id) {
    if (this.viewCache4 == null) {
      this.viewCache4 = new HashMap();
    }

    // A missing id caches null, so get returns null again and findViewById is retried on each
    // call.
    View view = (View) this.viewCache4.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache4.put(id, view);
    }

    return view;
  }
}
