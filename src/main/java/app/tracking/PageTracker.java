/*
 * Turns activity and fragment lifecycle events into page-view records and session boundaries on a
 * Tracker. Resume and pause update the weakly held current activity and debounce a check message.
 * checkCurrentPage then picks the visible fragment or the activity, ends timing for the previously
 * tracked object and starts it for the new one. A stop pauses the session and schedules a timeout
 * message, and a start cancels it, so only a background stay longer than the manager's session
 * timeout ends the session. All handler work runs on the main looper.
 */
package app.tracking;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import kotlin.text.Regex;

public final class PageTracker implements PageLifecycle {
   /**
    * Message code for the session-timeout message; its obj carries the page name of the stopped
    * activity.
    */
   private final int resumeMessageWhat;
   /**
    * True until the first start after construction or after a session timeout; that start then
    * opens a new foreground session.
    */
   private boolean firstResume;
   /**
    * Message code for the debounced page check; at most one is pending, because scheduleCheck
    * removes the old one first.
    */
   private final int checkMessageWhat;
   private final String TAG;
   /**
    * Class-to-page-name cache shared by getPageName and resolvePageName, so the annotation lookup
    * and name splitting happen once per class.
    */
   private final HashMap<Class<?>, String> pageNameCache;
   /**
    * Wall-clock start per page name; a name present here is a page being timed, which stops
    * startTrack from restarting it.
    */
   private final HashMap<String, Long> startTimes;
   /**
    * elapsedRealtime at start per name; endTrack needs both maps to hold the name. endTrack
    * removes only the wall-clock entry, and the next start overwrites this one.
    */
   private final HashMap<String, Long> elapsedTimes;
   private WeakReference<Activity> activityRef;
   /**
    * The object last passed to startTrack, an activity or a fragment, compared with the new
    * candidate on each check.
    */
   private WeakReference<Object> trackedObject;
   private final Tracker storage;
   private final Handler handler;

   public PageTracker() {
      super();
      this.resumeMessageWhat = 96172;
      this.firstResume = true;
      this.checkMessageWhat = 96173;
      this.TAG = StringDecoder.decode("");
      this.pageNameCache = new HashMap<>();
      this.startTimes = new HashMap<>();
      this.elapsedTimes = new HashMap<>();
      this.storage = Tracker.Companion.getInstance();
      // The main-looper handler runs timeout and check messages on the UI thread, alongside the
      // lifecycle callbacks.
      this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
         @Override
         public final boolean handleMessage(Message message) {
            int what = message.what;
            if (what == PageTracker.this.resumeMessageWhat) {
               // the app stayed in the background long enough: end the session
               PageTracker.this.firstResume = true;
               Tracker tracker = PageTracker.this.storage;
               Object pageName = message.obj;
               if (pageName == null) {
                  throw new NullPointerError(StringDecoder.decode(""));
               }

               // The session ends with the page the app left on, then the tracker is marked as in
               // the background, then the launch flags are cleared so the next launch counts as a
               // resume.
               tracker.endSession((String) pageName);
               PageTracker.this.flushStorage();
               AnalyticsManager.getInstance().resetLaunchFlags();
            } else if (what == PageTracker.this.checkMessageWhat) {
               PageTracker.this.checkCurrentPage();
            }

            return true;
         }
      });
   }

   @Override
   public void onActivityResumed(Activity activity) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      WeakReference<Activity> reference = this.activityRef;
      // A resume for the activity already tracked does nothing, so repeated resumes do not
      // reschedule the check.
      if (Checks.areEqual(reference != null ? reference.get() : null, activity)) {
         AppLog.debug(this.TAG, StringDecoder.decode("") + activity);
         return;
      }

      // Only a weak reference is kept, so the tracker does not hold a finished activity.
      this.activityRef = new WeakReference<>(activity);
      this.scheduleCheck(activity, StringDecoder.decode(""));
   }

   @Override
   public void onActivityPaused(Activity activity) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      WeakReference<Activity> reference = this.activityRef;
      // A pause for any activity other than the tracked one is logged and ignored, so a late pause
      // from an earlier activity cannot clear the newer one.
      if (!Checks.areEqual(reference != null ? reference.get() : null, activity)) {
         AppLog.debug(this.TAG, StringDecoder.decode("") + activity);
         return;
      }

      // With the reference cleared, the next check sees no current activity and ends timing of the
      // tracked page, unless a resume arrives before the check fires.
      this.activityRef = (WeakReference) null;
      this.scheduleCheck(activity, StringDecoder.decode(""));
   }

   @Override
   public void onActivityStarted(Activity activity) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      // Cancels any pending session timeout, so returning within the timeout keeps the same
      // session.
      this.handler.removeMessages(this.resumeMessageWhat);
      // The first start of a session marks the foreground and reports the page through
      // onPageStarted; later starts in the same session report it through onPageStopped.
      if (this.firstResume) {
         this.storage.onForeground();
         this.firstResume = false;
         this.storage.onPageStarted(this.resolvePageName(activity.getClass()));
      } else {
         this.storage.onPageStopped(this.resolvePageName(activity.getClass()));
      }
   }

   @Override
   public void onActivityStopped(Activity activity) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      // Pauses the session for this page, then schedules the timeout carrying the same name. A
      // start within getSessionTimeout milliseconds removes it: with the default 30000, a return
      // after 10 s keeps the session.
      this.storage.pauseSession(this.resolvePageName(activity.getClass()));
      Message message = this.handler.obtainMessage(this.resumeMessageWhat);
      message.obj = this.resolvePageName(activity.getClass());
      Handler handler = this.handler;
      AnalyticsManager manager = AnalyticsManager.getInstance();
      Checks.checkNotNullExpressionValue(manager, StringDecoder.decode(""));
      handler.sendMessageDelayed(message, manager.getSessionTimeout());
   }

   public void flushStorage() {
      this.storage.onBackground();
   }

   /**
    * Debounces page checks. Each call drops the pending check and schedules a new one, after 35 ms
    * when reason contains the marker text and after 100 ms otherwise, so a pause followed quickly
    * by a resume yields one check.
    */
   private final void scheduleCheck(Object source, String reason) {
      AppLog.error(this.TAG, StringDecoder.decode("") + reason + StringDecoder.decode("") + source);
      this.handler.removeMessages(this.checkMessageWhat);
      this.handler.sendEmptyMessageDelayed(this.checkMessageWhat,
            StringUtils.contains((CharSequence) reason, (CharSequence) StringDecoder.decode(""), false, 2, null) ? 35L : 100L);
   }

   private final void checkCurrentPage() {
      WeakReference<Activity> reference = this.activityRef;
      Object previous = null;
      Object current;
      Activity activity;
      if (reference != null) {
         activity = reference.get();
         current = activity;
      } else {
         activity = null;
         current = null;
      }

      // a visible fragment takes the place of its activity
      Fragment fragment = this.findVisibleFragment(activity);
      if (fragment != null) {
         current = fragment;
      }

      WeakReference<Object> tracked = this.trackedObject;
      if (tracked != null) {
         previous = tracked.get();
      }

      AppLog.info(this.TAG, StringDecoder.decode("") + previous + StringDecoder.decode("") + current);
      // The first page seen after a reset becomes the manager's current page name; later pages
      // leave it alone until resetLaunchFlags clears it.
      if (current != null) {
         AnalyticsManager manager = AnalyticsManager.getInstance();
         Checks.checkNotNullExpressionValue(manager, StringDecoder.decode(""));
         if (manager.getCurrentPageName() == null) {
            AnalyticsManager sameManager = AnalyticsManager.getInstance();
            Checks.checkNotNullExpressionValue(sameManager, StringDecoder.decode(""));
            sameManager.setCurrentPageName(this.getPageName(current.getClass()));
         }
      }

      // Timing ends and starts only when the tracked object changes; repeated checks on the same
      // page do nothing here. Activities end as ACTIVITY, either fragment kind ends as
      // FULL_SCREEN_FRAGMENT, and other objects are only logged.
      if (!Checks.areEqual(current, previous)) {
         if (previous != null) {
            if (previous instanceof Activity) {
               this.endTrack(this.getPageName(((Activity) previous).getClass()), AdEventType.PageType.ACTIVITY);
            } else if (!(previous instanceof Fragment) && !(previous instanceof android.app.Fragment)) {
               AppLog.debug(this.TAG, StringDecoder.decode("") + previous);
            } else {
               this.endTrack(this.getPageName(previous.getClass()), AdEventType.PageType.FULL_SCREEN_FRAGMENT);
            }
         }

         if (current != null) {
            this.startTrack(this.getPageName(current.getClass()));
         }

         // Stored even when current is null, so after a pause with no new resume the next change
         // has no previous page to end.
         this.trackedObject = new WeakReference<>(current);
      }
   }

   private final Fragment findVisibleFragment(Activity activity) {
      // Only a FragmentActivity has support fragments to inspect; other activities are tracked as
      // themselves.
      if (!(activity instanceof FragmentActivity)) {
         return null;
      }

      FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
      List<Fragment> visible = new ArrayList<>();
      Checks.checkNotNullExpressionValue(fragmentManager, StringDecoder.decode(""));
      List<Fragment> fragments = fragmentManager.getFragments();
      Checks.checkNotNullExpressionValue(fragments, StringDecoder.decode(""));
      // Only fragments listed by the activity's own support manager are checked here.
      for (Fragment fragment : fragments) {
         if (this.isFragmentVisible(fragment)) {
            Checks.checkNotNullExpressionValue(fragment, StringDecoder.decode(""));
            visible.add(fragment);
            AppLog.debug(this.TAG, StringDecoder.decode("") + fragment);
         }
      }

      // several candidates: pick the one found first in the view tree, searching from the top
      if (visible.size() >= 2) {
         return this.findFragmentInTree(activity.getWindow().getDecorView().getRootView(), visible);
      }

      if (visible.size() == 1) {
         return visible.get(0);
      }

      return null;
   }

   /**
    * Returns the first fragment whose root view is exactly target, or null; only an identical view
    * matches, and a view that merely contains a fragment's view does not.
    */
   private final Fragment findFragmentByView(View target, List<Fragment> fragments) {
      Fragment found = (Fragment) null;
      int size = fragments.size();
      for (int i = 0; i < size; i++) {
         if (Checks.areEqual(target, fragments.get(i).getView())) {
            found = fragments.get(i);
            break;
         }
      }

      return found;
   }

   /**
    * Depth-first search that tests the node itself before its children and visits children from
    * the last index to the first. Example: if visible fragments sit under child 0 and child 1 of
    * one container, the one under child 1 is returned.
    */
   private final Fragment findFragmentInTree(View target, List<Fragment> fragments) {
      if (target == null) {
         return null;
      }

      Fragment found = this.findFragmentByView(target, fragments);
      if (found != null) {
         return found;
      }

      if (!(target instanceof ViewGroup)) {
         return null;
      }

      ViewGroup group = (ViewGroup) target;
      for (int i = group.getChildCount() - 1; i >= 0; i--) {
         Fragment childFound = this.findFragmentInTree(group.getChildAt(i), fragments);
         if (childFound != null) {
            return childFound;
         }
      }

      return null;
   }

   /**
    * A class whose name equals the excluded name is never trackable. After that, Label makes a
    * fragment trackable, IgnoredPage excludes it and TrackedPage includes it, checked in that
    * order, so Label wins over IgnoredPage. A fragment with none of these is not tracked.
    */
   private final boolean isTrackableFragment(Fragment fragment) {
      String excludedName = StringDecoder.decode("");
      Class cls;
      String name;
      if (fragment != null && (cls = fragment.getClass()) != null) {
         name = cls.getName();
      } else {
         name = null;
      }

      if (Checks.areEqual((Object) excludedName, (Object) name)) {
         return false;
      }

      if (fragment != null) {
         Class fragmentClass = fragment.getClass();
         if (fragmentClass != null && fragmentClass.isAnnotationPresent(Label.class)) {
            return true;
         }
      }

      if (fragment != null) {
         Class fragmentClass = fragment.getClass();
         if (fragmentClass != null && fragmentClass.isAnnotationPresent(IgnoredPage.class)) {
            return false;
         }
      }

      if (fragment != null) {
         Class fragmentClass = fragment.getClass();
         if (fragmentClass != null && fragmentClass.isAnnotationPresent(TrackedPage.class)) {
            return true;
         }
      }

      return false;
   }

   /**
    * A fragment counts only if it is resumed, trackable, visible to FragmentVisibility and has a
    * true user-visible hint. When it has a parent, that parent's hint and visibility must hold
    * too; a top-level fragment passes the parent condition.
    */
   private final boolean isFragmentVisible(Fragment fragment) {
      Fragment parent = fragment != null ? fragment.getParentFragment() : null;
      boolean parentVisible;
      if (parent != null) {
         Fragment parentFragment = fragment.getParentFragment();
         Checks.checkNotNullExpressionValue(parentFragment, StringDecoder.decode(""));
         parentVisible = parentFragment.getUserVisibleHint()
               && FragmentVisibility.isFragmentVisible(fragment.getParentFragment());
      } else {
         parentVisible = true;
      }

      return fragment != null && fragment.isResumed() && this.isTrackableFragment(fragment)
            && FragmentVisibility.isFragmentVisible(fragment) && fragment.getUserVisibleHint() && parentVisible;
   }

   /**
    * A null class gives an empty string, and a cached name is returned as is. A non-empty Label
    * comes next, while an empty label falls through. Otherwise the canonical name is split by the
    * pattern and the last segment is used when there are at least two; each non-null result is
    * cached.
    */
   private final String getPageName(Class<?> cls) {
      if (cls == null) {
         return "";
      }

      if (this.pageNameCache.containsKey(cls)) {
         Object cached = this.pageNameCache.get(cls);
         if (cached == null) {
            Checks.throwNpe();
         }

         return (String) cached;
      }

      if (cls.isAnnotationPresent(Label.class)) {
         String label = cls.getAnnotation(Label.class).label();
         if (label.length() != 0) {
            this.pageNameCache.put(cls, label);
            return label;
         }
      }

      String canonicalName = cls.getCanonicalName();
      Checks.checkNotNullExpressionValue(canonicalName, StringDecoder.decode(""));
      List<String> parts = new Regex(StringDecoder.decode("")).split(canonicalName, 0);
      // split result without its trailing empty segments
      List trimmed;
      found: {
         if (!parts.isEmpty()) {
            ListIterator<String> iterator = parts.listIterator(parts.size());
            while (iterator.hasPrevious()) {
               if (iterator.previous().length() != 0) {
                  // After previous(), nextIndex is the index of that non-empty segment, so taking
                  // index plus one keeps everything up to it. Example: [a, b, "", ""] stops at b,
                  // index 1, and keeps 2 items.
                  trimmed = ListUtils.take(parts, iterator.nextIndex() + 1);
                  break found;
               }
            }
         }

         trimmed = ListUtils.emptyList();
      }

      Collection collection = (Collection) trimmed;
      if (collection == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }

      Object[] array = collection.toArray(new String[0]);
      if (array == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }

      String[] segments = (String[]) array;
      String name;
      // With fewer than two segments, the whole canonical name is used as the page name.
      if (segments.length > 1) {
         name = segments[segments.length - 1];
      } else {
         name = cls.getCanonicalName();
      }

      Checks.checkNotNullExpressionValue(name, StringDecoder.decode(""));
      this.pageNameCache.put(cls, name);
      return name;
   }

   /**
    * A name already being timed is ignored, so a page that reappears before being ended keeps its
    * first start time. Both clocks are recorded before the screen start is reported.
    */
   private final void startTrack(String name) {
      if (!this.startTimes.containsKey(name)) {
         this.startTimes.put(name, System.currentTimeMillis());
         this.elapsedTimes.put(name, SystemClock.elapsedRealtime());
         ScreenTracker.DefaultImpls.startScreen$default(this.storage, name, null, null, null, 14, null);
      }
   }

   /**
    * Does nothing for a name never started or already ended. Otherwise it reports the screen end,
    * then a page record with both stored start times, and removes the wall-clock entry so the name
    * can be started again.
    */
   private final void endTrack(String name, AdEventType.PageType type) {
      if (this.startTimes.containsKey(name) && this.elapsedTimes.containsKey(name)) {
         ScreenTracker.DefaultImpls.endScreen$default(this.storage, name, null, null, null, 14, null);
         Tracker tracker = this.storage;
         Object startTime = this.startTimes.get(name);
         if (startTime == null) {
            Checks.throwNpe();
         }

         Checks.checkNotNullExpressionValue(startTime, StringDecoder.decode(""));
         long startMillis = ((Number) startTime).longValue();
         Object elapsedTime = this.elapsedTimes.get(name);
         if (elapsedTime == null) {
            Checks.throwNpe();
         }

         Checks.checkNotNullExpressionValue(elapsedTime, StringDecoder.decode(""));
         tracker.createPage(name, startMillis, ((Number) elapsedTime).longValue(), null, type);
         this.startTimes.remove(name);
      }
   }

   /**
    * Same resolution as getPageName, sharing its cache but without the null-class branch; the
    * lifecycle callbacks pass it the class of a live activity.
    */
   private final String resolvePageName(Class<?> cls) {
      if (this.pageNameCache.containsKey(cls)) {
         Object cached = this.pageNameCache.get(cls);
         if (cached == null) {
            Checks.throwNpe();
         }

         return (String) cached;
      }

      if (cls.isAnnotationPresent(Label.class)) {
         String label = cls.getAnnotation(Label.class).label();
         if (label.length() != 0) {
            this.pageNameCache.put(cls, label);
            return label;
         }
      }

      String canonicalName = cls.getCanonicalName();
      Checks.checkNotNullExpressionValue(canonicalName, StringDecoder.decode(""));
      List<String> parts = new Regex(StringDecoder.decode("")).split(canonicalName, 0);
      // split result without its trailing empty segments
      List trimmed;
      found: {
         if (!parts.isEmpty()) {
            ListIterator<String> iterator = parts.listIterator(parts.size());
            while (iterator.hasPrevious()) {
               if (iterator.previous().length() != 0) {
                  trimmed = ListUtils.take(parts, iterator.nextIndex() + 1);
                  break found;
               }
            }
         }

         trimmed = ListUtils.emptyList();
      }

      Collection collection = (Collection) trimmed;
      if (collection == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }

      Object[] array = collection.toArray(new String[0]);
      if (array == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }

      String[] segments = (String[]) array;
      String name;
      if (segments.length > 1) {
         name = segments[segments.length - 1];
      } else {
         name = cls.getCanonicalName();
      }

      Checks.checkNotNullExpressionValue(name, StringDecoder.decode(""));
      this.pageNameCache.put(cls, name);
      return name;
   }
}
