/*
 * Tracks whether the splash activity is on screen and, while it is, turns one matching broadcast
 * into a recorded session event. init must be given the Application: it creates the
 * LifecycleCallbacks object, registers it for activity events, and registers an ActionReceiver for
 * one broadcast action. The receiver reads the callbacks through getLifecycleCallbacks, so a
 * broadcast that arrives before init, or while the splash activity is stopped, is ignored. The
 * single monitor is built in the static block and kept in sInstance, which both getInstance
 * methods return.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class ForegroundMonitor {

   private static volatile ForegroundMonitor instance;
   public static final Companion Companion = new Companion((ConstructorMarker)null);
   private static final String TAG = ForegroundMonitor.class.getSimpleName();
   private static ForegroundMonitor sInstance;
   /**
    * Null until init runs; the receiver treats null the same as not resumed.
    */
   private ForegroundMonitor.LifecycleCallbacks lifecycleCallbacks;

   static {
      // Builds the monitor when the class loads; whichever branch runs, sInstance ends up holding
      // it.
      ForegroundMonitor monitor = ForegroundMonitor.instance;
      if (monitor == null) {
         synchronized (Companion) {
            monitor = ForegroundMonitor.instance;
            if (monitor == null) {
               monitor = new ForegroundMonitor();
               sInstance = monitor;
            }
         }
      }
      sInstance = monitor;
   }

   private ForegroundMonitor() {
   }

   public static final ForegroundMonitor.LifecycleCallbacks getLifecycleCallbacks(ForegroundMonitor monitor) {
      return monitor.lifecycleCallbacks;
   }

   public static final ForegroundMonitor getInstance() {
      return sInstance;
   }

   public final void init(Application application) {
      Checks.checkParameterIsNotNull(application, StringDecoder.decode(""));
      // A second call would register a second callbacks object and receiver, and this field would
      // keep only the newest.
      this.lifecycleCallbacks = ForegroundMonitor.this.new LifecycleCallbacks();
      application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)this.lifecycleCallbacks);
      IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
      application.registerReceiver((BroadcastReceiver)(new ActionReceiver()), filter);
   }


   public final class ActionReceiver extends BroadcastReceiver {

      private final String extraName = StringDecoder.decode("");


      @Override
      public void onReceive(Context context, Intent intent) {
         Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
         Checks.checkParameterIsNotNull(intent, StringDecoder.decode(""));
         String action = intent.getAction();
         LifecycleCallbacks callbacks = ForegroundMonitor.getLifecycleCallbacks(ForegroundMonitor.this);
         // All three must hold: init has run, the splash activity is resumed, and the action
         // matches the expected one.
         if (callbacks != null && callbacks.isResumed() && Checks.areEqual((Object)StringDecoder.decode(""), (Object)action)) {
            String extra;
            // A missing extra becomes an empty string, so the recorded event always carries the
            // key.
            if ((extra = intent.getStringExtra(this.extraName)) == null) {
               extra = "";
            }

            Map params = (Map)(new HashMap());
            params.put(this.extraName, extra);
            // The value is recorded under the same key it was read from.
            AppHost.Companion.getSession().recordEvent(StringDecoder.decode(""), params);
         }

      }
   }

   public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

      /**
       * Only the splash activity changes it: true on resume, false on stop. Pausing leaves it
       * true, so the gap between pause and stop still counts as resumed.
       */
      private boolean resumed;

      public final boolean isResumed() {
         return this.resumed;
      }

      @Override
      public void onActivityResumed(Activity activity) {
         Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
         // isAssignableFrom makes subclasses of SplashActivity count as well.
         if (SplashActivity.class.isAssignableFrom(activity.getClass())) {
            this.resumed = true;
         }

      }

      @Override
      public void onActivityStopped(Activity activity) {
         Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
         if (SplashActivity.class.isAssignableFrom(activity.getClass())) {
            this.resumed = false;
         }

      }

      /**
       * The remaining callbacks only check their argument and change no state.
       */
      @Override
      public void onActivityCreated(Activity activity, Bundle bundle) {
         Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
         Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
      }

      @Override
      public void onActivityPaused(Activity activity) {
         Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
         Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
      }

      @Override
      public void onActivityStarted(Activity activity) {
         Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
      }
   }

   public static final class Companion {

      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }

      public final ForegroundMonitor getInstance() {
         return ForegroundMonitor.getInstance();
      }
   }
}
