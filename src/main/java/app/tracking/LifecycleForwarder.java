/*
 * Bridges ActivityTracker callbacks to a PageTracker. It registers itself as a listener on
 * construction and passes pause and resume straight through. forwardResumed and
 * forwardPausedDelayed become the delegate's started and stopped calls. Create, start and stop
 * callbacks from the tracker are ignored.
 */
package app.tracking;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class LifecycleForwarder implements ActivityTracker.ActivityListener {
   private ActivityTracker source;
   private PageLifecycle delegate;
   private Handler handler;

   public LifecycleForwarder(ActivityTracker tracker) {
      this.source = tracker;
      this.source.addListener(this);
      this.delegate = new PageTracker();
      this.handler = new Handler(Looper.getMainLooper());
   }

   @Override
   public void onPaused(Activity activity) {
      PageLifecycle delegate = this.delegate;
      if (delegate != null) {
         delegate.onActivityPaused(activity);
      }
   }

   @Override
   public void onResumed(Activity activity) {
      PageLifecycle delegate = this.delegate;
      if (delegate != null) {
         delegate.onActivityResumed(activity);
      }
   }

   /**
    * Dereferences the weak reference once; if the activity was already collected, nothing is
    * forwarded.
    */
   public void forwardResumed(@NonNull WeakReference<Activity> reference) {
      Activity activity = reference.get();
      PageLifecycle delegate = this.delegate;
      if (delegate != null && activity != null) {
         delegate.onActivityStarted(activity);
      }
   }

   public void forwardPausedDelayed(@NonNull WeakReference<Activity> reference) {
      Activity activity = reference.get();
      if (this.delegate != null && activity != null) {
         // Delays the stop by 200 ms on the main thread. The runnable holds the captured activity
         // strongly until it runs.
         this.handler.postDelayed(new Runnable() {
            public final void run() {
               LifecycleForwarder.this.dispatchStopped(activity);
            }
         }, 200L);
      }
   }

   private void dispatchStopped(Activity activity) {
      this.delegate.onActivityStopped(activity);
   }

   @Override
   public void onCreated(Activity activity) {
   }

   @Override
   public void onStarted(Activity activity) {
   }

   @Override
   public void onStopped(Activity activity) {
   }
}
