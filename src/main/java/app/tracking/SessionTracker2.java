/*
 * Records how the user moves between activities. A lazily built singleton registers
 * ActivityCallbacks on the Application, and those callbacks keep the foreground timing, the last
 * three screens and a VisitRecord for each whitelisted activity. attachConfig stores a pending
 * record built from an Item; the next whitelisted activity that resumes without a record takes a
 * filled copy of it. When that activity is destroyed, its record gets a next screen and may be
 * sent as an event through AdManager3.eventTracker. In parallel, a list of SessionTracker3 entries
 * follows create, start, stop and destroy, and an ActivityTracker3 session exists from the first
 * start until the last stop; the public getters read this state for callers.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用户跳转轨迹采集
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SessionTracker2 {

  private static String logTag = StringDecoder.decode("");

  /**
   * getInstance and updateSession both return the single SessionTracker2 that instanceLazy builds
   * on first access.
   */
  public static final class Holder {

    static final PropertyRef[] delegates = { (PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(Holder.class), StringDecoder.decode(""), StringDecoder.decode(""))) };

    private Holder() {
    }

    public Holder(ConstructorMarker marker) {
      this();
    }

    public final SessionTracker2 getInstance() {
      return (SessionTracker2) SessionTracker2.getInstanceLazy().getValue();
    }

    public final SessionTracker2 updateSession() {
      return getInstance();
    }
  }

  public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by Activity.hashCode(); an entry exists only for a whitelisted activity that resumed
     * while a pending record was set. It is removed on destroy, at once or after the 500 ms delay.
     */
    private final HashMap<Integer, VisitRecord> visits = new HashMap<>();
    /**
     * Set when startedCount goes from 0 to 1 and not cleared on the last stop; the next first
     * start overwrites it.
     */
    private long startTime;
    private long resumeTime;
    /**
     * Sum of resumed-to-paused spans since the app last came to the foreground; reset to 0 when
     * the last started activity stops.
     */
    private long foregroundTime;
    /**
     * Activities started but not yet stopped. Reaching 1 opens a session and returning to 0 closes
     * it.
     */
    private int startedCount;
    /**
     * Template set by attachConfig and consumed by the next eligible resume.
     */
    private VisitRecord pendingRecord;
    /**
     * On every resume these shift: previous takes recent, recent takes current, and current
     * becomes the new screen.
     */
    private ScreenInfo currentScreen;
    private ScreenInfo recentScreen;
    private ScreenInfo previousScreen;

    /**
     * Static accessors so the anonymous Runnable in onActivityDestroyed can reach the map and
     * saveRecord.
     */
    public static final HashMap getVisits(ActivityCallbacks callbacks) {
      return callbacks.visits;
    }

    public static final void commitRecord(ActivityCallbacks callbacks, VisitRecord record) {
      callbacks.saveRecord(record);
    }

    public final void setPendingRecord(VisitRecord pending) {
      this.pendingRecord = pending;
    }

    public final ScreenInfo getCurrentScreen() {
      return this.currentScreen;
    }

    public final long getStartTime() {
      return this.startTime;
    }

    public final long getResumeTime() {
      return this.resumeTime;
    }

    public final long getForegroundTime() {
      return this.foregroundTime;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      // The first SessionTracker3 whose tryStartSession accepts the activity claims it. If none
      // does, a new entry seeded with the last page and the referrer is created, given the
      // activity and appended.
      Iterator<SessionTracker3> it = SessionTracker2.getActivities(SessionTracker2.this).iterator();
      boolean needCreate = true;
      while (true) {
        if (!it.hasNext()) {
          break;
        }
        SessionTracker3 pos = it.next();
        if (pos.tryStartSession(activity)) {
          needCreate = false;
          break;
        }
      }
      if (needCreate) {
        SessionTracker3 info = new SessionTracker3(SessionTracker2.this.getLastPage(), SessionTracker2.this.getReferrer());
        info.tryStartSession(activity);
        SessionTracker2.getActivities(SessionTracker2.this).add(info);
      }
      // Cleared after each creation so a referrer is applied to at most one new entry.
      SessionTracker2.this.setReferrer((String) null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      // Starting A then B gives 1 then 2. Only the first start stamps startTime and replaces the
      // session with a fresh ActivityTracker3.
      this.startedCount++;
      if (this.startedCount == 1) {
        this.startTime = SystemClock.elapsedRealtime();
        SessionTracker2.setSession(SessionTracker2.this, new ActivityTracker3());
      }
      ActivityTracker3 session = SessionTracker2.getSession(SessionTracker2.this);
      if (session != null) {
        session.onActivityCreated(activity);
      }
      Iterator<SessionTracker3> it = SessionTracker2.getActivities(SessionTracker2.this).iterator();
      while (it.hasNext()) {
        SessionTracker3 info = it.next();
        // Every entry gets the started activity as pending; onActivityStopped clears it again.
        info.setPendingActivity(activity);
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      this.resumeTime = SystemClock.elapsedRealtime();
      // With A, B, C resumed in turn, at C's resume previousScreen is A and recentScreen is B. C's
      // new record gets screen A, previousScreen B and recentScreen C.
      this.previousScreen = this.recentScreen;
      this.recentScreen = this.currentScreen;
      ScreenInfo screenInfo = new ScreenInfo();
      screenInfo.setName(activity.getClass().getName());
      screenInfo.setId(activity.hashCode());
      // The pending record is cleared once copied, so one attachConfig produces at most one visit
      // record; a later resume of the same activity keeps its existing record.
      if (isTrackedActivity(activity) && this.visits.get(Integer.valueOf(activity.hashCode())) == null) {
        VisitRecord pending = this.pendingRecord;
        VisitRecord copy = pending != null ? pending.copy() : null;
        if (copy != null) {
          // Time since the app came to the foreground: started at 10,000 ms and resumed at 10,350
          // ms gives 350.
          copy.setLoadDuration(SystemClock.elapsedRealtime() - this.startTime);
          copy.setScreen(this.previousScreen);
          copy.setPreviousScreen(this.recentScreen);
          // Foreground time gathered before this activity resumed.
          copy.setTotalDuration(this.foregroundTime);
          copy.setRecentScreen(screenInfo);
          this.visits.put(Integer.valueOf(activity.hashCode()), copy);
          this.pendingRecord = (VisitRecord) null;
        }
      }
      VisitRecord record = this.visits.get(Integer.valueOf(activity.hashCode()));
      if (record != null) {
        // Stamped on every resume so onActivityPaused can measure this resumed span.
        record.setResumedAt(SystemClock.elapsedRealtime());
      }
      this.currentScreen = screenInfo;
      ActivityTracker3 session = SessionTracker2.getSession(SessionTracker2.this);
      if (session != null) {
        session.onActivityStarted(activity);
      }
    }

    @Override
    public void onActivityPaused(Activity activity) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      // Resumed at 2,000 ms and paused at 5,000 ms adds 3,000 ms.
      this.foregroundTime += SystemClock.elapsedRealtime() - this.resumeTime;
      if (isTrackedActivity(activity)) {
        VisitRecord record = this.visits.get(Integer.valueOf(activity.hashCode()));
        if (record != null) {
          // Adds the span since this activity's own resumedAt, so several resume/pause cycles add
          // up.
          record.setPausedDuration(record.getPausedDuration() + SystemClock.elapsedRealtime() - record.getResumedAt());
        }
      }
      ActivityTracker3 session = SessionTracker2.getSession(SessionTracker2.this);
      if (session != null) {
        // The pause reaches the session through its onActivityResumed method, as the start reached
        // it through onActivityCreated.
        session.onActivityResumed(activity);
      }
    }

    @Override
    public void onActivityStopped(Activity activity) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      ActivityTracker3 session = SessionTracker2.getSession(SessionTracker2.this);
      if (session != null) {
        // The session sees the stop before startedCount is decremented.
        session.onActivityStopped(activity);
      }
      this.startedCount--;
      // Last visible activity stopped: screens and timings are cleared, so isActive turns false
      // and updateSession yields 0. The session is flushed and dropped, and the next start creates
      // a new one.
      if (this.startedCount == 0) {
        this.previousScreen = (ScreenInfo) null;
        this.recentScreen = (ScreenInfo) null;
        this.currentScreen = (ScreenInfo) null;
        this.resumeTime = 0L;
        this.foregroundTime = 0L;
        if (SessionTracker2.getSession(SessionTracker2.this) != null) {
          ActivityTracker3 session2 = SessionTracker2.getSession(SessionTracker2.this);
          if (session2 != null) {
            session2.flushEvents();
          }
          SessionTracker2.setSession(SessionTracker2.this, (ActivityTracker3) null);
        }
      }
      Iterator<SessionTracker3> it = SessionTracker2.getActivities(SessionTracker2.this).iterator();
      while (it.hasNext()) {
        SessionTracker3 info = it.next();
        info.clearPendingActivity(activity);
      }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
      // Matching entries are collected and removed after the loop, because removing from the
      // ArrayList while iterating it would throw ConcurrentModificationException.
      ArrayList<SessionTracker3> endedActivities = new ArrayList<>();
      Iterator<SessionTracker3> it = SessionTracker2.getActivities(SessionTracker2.this).iterator();
      while (it.hasNext()) {
        SessionTracker3 info = it.next();
        if (info.tryEndSession(activity)) {
          endedActivities.add(info);
        }
      }
      SessionTracker2.getActivities(SessionTracker2.this).removeAll((Collection) endedActivities);
      if (!isTrackedActivity(activity)) {
        return;
      }
      int key = activity.hashCode();
      final VisitRecord record = this.visits.get(Integer.valueOf(key));
      if (record == null) {
        return;
      }
      // Captured here for the Runnable. If it already names another activity (one that resumed
      // before this destroy), that screen is the next screen and the record is settled now.
      final ScreenInfo currentScreen = this.currentScreen;
      if (currentScreen != null && currentScreen.getId() != key) {
        record.setNextScreen(currentScreen);
        // Reported only when screen or previousScreen is missing or totalDuration is under 500 ms;
        // the entry is removed either way.
        if (record.getScreen() == null || record.getPreviousScreen() == null || record.getTotalDuration() < 500) {
          saveRecord(record.copy());
        }
        this.visits.remove(Integer.valueOf(key));
        return;
      }
      // Otherwise (no screen, or the current screen is this activity) the decision waits 500 ms on
      // the main looper. The Runnable uses the currentScreen captured at destroy time.
      SessionTracker2.getMainHandler().postDelayed(new Runnable() {
          @Override
          public final void run() {
              // Removing by key means a second run for the same key finds nothing and sends
              // nothing.
              VisitRecord lastRecord = (VisitRecord) SessionTracker2.ActivityCallbacks.getVisits(SessionTracker2.ActivityCallbacks.this).remove(Integer.valueOf(key));
              if (lastRecord != null) {
                  if (currentScreen != null && currentScreen.getId() != key) {
                      lastRecord.setNextScreen(currentScreen);
                  }
                  // Same test as the immediate path, with a missing nextScreen as one more reason
                  // to report.
                  if (lastRecord.getScreen() == null || lastRecord.getPreviousScreen() == null || lastRecord.getNextScreen() == null || lastRecord.getTotalDuration() < 500) {
                      SessionTracker2.ActivityCallbacks.commitRecord(SessionTracker2.ActivityCallbacks.this, lastRecord.copy());
                  }
              }
          }
      }, 500L);
    }

    /**
     * Whitelist lookup by the activity class's canonical name.
     */
    private final boolean isTrackedActivity(Activity activity) {
      ActivityWhitelist whitelist = ActivityWhitelist.companion.getInstance();
      String canonicalName = activity.getClass().getCanonicalName();
      Checks.checkNotNullExpressionValue(canonicalName, StringDecoder.decode(""));
      return whitelist.isAllowed(canonicalName);
    }

    /**
     * Flattens a visit into a map of its two ints, its names and three durations, and tracks it
     * under one event name. Null names are left out of the map rather than put as null. Nothing is
     * sent when AdManager3.eventTracker is null. With debugLogging on, the record's toString is
     * logged first.
     */
    private final void saveRecord(VisitRecord visit) {
      if (AdManager3.debugLogging) {
        Logger3.INSTANCE.debug(StringDecoder.decode("") + visit);
      }
      Map map = new HashMap();
      map.put(StringDecoder.decode(""), visit.getLaunchCount());
      String screenName = visit.getScreenName();
      if (screenName != null) {
        map.put(StringDecoder.decode(""), screenName);
      }
      map.put(StringDecoder.decode(""), visit.getSessionIndex());
      String referrer = visit.getReferrerName();
      if (referrer != null) {
        map.put(StringDecoder.decode(""), referrer);
      }
      ScreenInfo screen = visit.getScreen();
      String n1 = screen != null ? screen.getName2() : null;
      if (n1 != null) {
        map.put(StringDecoder.decode(""), n1);
      }
      ScreenInfo previousScreen = visit.getPreviousScreen();
      String n2 = previousScreen != null ? previousScreen.getName2() : null;
      if (n2 != null) {
        map.put(StringDecoder.decode(""), n2);
      }
      ScreenInfo recentScreen = visit.getRecentScreen();
      String n3 = recentScreen != null ? recentScreen.getName2() : null;
      if (n3 != null) {
        map.put(StringDecoder.decode(""), n3);
      }
      ScreenInfo nextScreen = visit.getNextScreen();
      String n4 = nextScreen != null ? nextScreen.getName2() : null;
      if (n4 != null) {
        map.put(StringDecoder.decode(""), n4);
      }
      map.put(StringDecoder.decode(""), visit.getPausedDuration());
      map.put(StringDecoder.decode(""), visit.getLoadDuration());
      map.put(StringDecoder.decode(""), visit.getTotalDuration());
      EventSink4 eventSink = AdManager3.eventTracker;
      if (eventSink != null) {
        eventSink.track(StringDecoder.decode(""), map);
      }
    }
  }

  /**
   * name is the activity class name and id its hashCode, matched against visits keys in
   * onActivityDestroyed.
   */
  public static final class ScreenInfo {

    private String name;
    private int id;

    public final String getName2() {
      return this.name;
    }

    public final void setName(String name) {
      this.name = name;
    }

    public final void setId(int id) {
      this.id = id;
    }

    public final int getId() {
      return this.id;
    }
  }

  public static final class VisitRecord {

    private long resumedAt;
    private int launchCount;
    private String screenName;
    private int sessionIndex;
    private String referrerName;
    private ScreenInfo screen;
    private ScreenInfo previousScreen;
    private ScreenInfo recentScreen;
    private ScreenInfo nextScreen;
    private long loadDuration;
    private long pausedDuration;
    private long totalDuration;

    public final long getResumedAt() {
      return this.resumedAt;
    }

    public final void setResumedAt(long j) {
      this.resumedAt = j;
    }

    public final void setLaunchCount(int launchCount) {
      this.launchCount = launchCount;
    }

    public final int getLaunchCount() {
      return this.launchCount;
    }

    public final void setScreenName(String screenName) {
      this.screenName = screenName;
    }

    public final String getScreenName() {
      return this.screenName;
    }

    public final int getSessionIndex() {
      return this.sessionIndex;
    }

    public final void setSessionIndex(int i) {
      this.sessionIndex = i;
    }

    public final void setReferrerName(String referrerName) {
      this.referrerName = referrerName;
    }

    public final String getReferrerName() {
      return this.referrerName;
    }

    public final void setScreen(ScreenInfo screen) {
      this.screen = screen;
    }

    public final ScreenInfo getScreen() {
      return this.screen;
    }

    public final void setPreviousScreen(ScreenInfo previousScreen) {
      this.previousScreen = previousScreen;
    }

    public final ScreenInfo getPreviousScreen() {
      return this.previousScreen;
    }

    public final void setRecentScreen(ScreenInfo screenInfo) {
      this.recentScreen = screenInfo;
    }

    public final ScreenInfo getRecentScreen() {
      return this.recentScreen;
    }

    public final void setNextScreen(ScreenInfo screenInfo) {
      this.nextScreen = screenInfo;
    }

    public final ScreenInfo getNextScreen() {
      return this.nextScreen;
    }

    public final long getLoadDuration() {
      return this.loadDuration;
    }

    public final void setLoadDuration(long j) {
      this.loadDuration = j;
    }

    public final void setPausedDuration(long j) {
      this.pausedDuration = j;
    }

    public final long getPausedDuration() {
      return this.pausedDuration;
    }

    public final long getTotalDuration() {
      return this.totalDuration;
    }

    public final void setTotalDuration(long j) {
      this.totalDuration = j;
    }

    /**
     * Field-by-field copy; the ScreenInfo objects are shared with the original, not duplicated.
     */
    public final VisitRecord copy() {
      return new VisitRecord(this);
    }

    private VisitRecord(VisitRecord other) {
      this.resumedAt = other.resumedAt;
      this.launchCount = other.launchCount;
      this.screenName = other.screenName;
      this.sessionIndex = other.sessionIndex;
      this.referrerName = other.referrerName;
      this.screen = other.screen;
      this.previousScreen = other.previousScreen;
      this.recentScreen = other.recentScreen;
      this.nextScreen = other.nextScreen;
      this.loadDuration = other.loadDuration;
      this.pausedDuration = other.pausedDuration;
      this.totalDuration = other.totalDuration;
    }

    public VisitRecord() {
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(StringDecoder.decode(""));
      sb.append(this.launchCount);
      sb.append(StringDecoder.decode(""));
      sb.append(this.screenName);
      sb.append(StringDecoder.decode(""));
      sb.append(StringDecoder.decode(""));
      sb.append(this.sessionIndex);
      sb.append(StringDecoder.decode(""));
      sb.append(this.referrerName);
      StringBuilder sb2 = sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
      ScreenInfo screenInfo = this.screen;
      sb2.append(screenInfo != null ? screenInfo.getName2() : null);
      StringBuilder sb3 = sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
      ScreenInfo screenInfo2 = this.previousScreen;
      sb3.append(screenInfo2 != null ? screenInfo2.getName2() : null);
      StringBuilder sb4 = sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
      ScreenInfo screenInfo3 = this.recentScreen;
      sb4.append(screenInfo3 != null ? screenInfo3.getName2() : null);
      StringBuilder sb5 = sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
      ScreenInfo screenInfo4 = this.nextScreen;
      sb5.append(screenInfo4 != null ? screenInfo4.getName2() : null);
      sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(this.loadDuration).append(StringDecoder.decode("")).append(this.pausedDuration).append(StringDecoder.decode("")).append(this.totalDuration).append(StringDecoder.decode(""));
      return sb.toString();
    }
  }

  /**
   * Maps an Item onto a fresh record: status to launchCount, priority to sessionIndex, adId to
   * referrerName, and the tag of getAdData() to screenName.
   */
  public static final class RecordBuilder {
    public static final RecordBuilder instance = new RecordBuilder();

    private RecordBuilder() {
    }

    public final VisitRecord buildRecord(Item cfg) {
      Checks.checkNotNullParameter(cfg, StringDecoder.decode(""));
      VisitRecord record = new VisitRecord();
      record.setLaunchCount(cfg.getStatus());
      record.setSessionIndex(cfg.getPriority());
      record.setReferrerName(cfg.getAdId());
      record.setScreenName(cfg.getAdData().getTag());
      return record;
    }
  }

  private SessionTracker2() {
  }

  public SessionTracker2(ConstructorMarker marker) {
    this();
  }

  /**
   * Written only by updateSession and read by putStats, so putStats reports the value from the
   * last updateSession call.
   */
  private long sessionDuration;
  private String referrer;
  private String lastPage;
  private ActivityTracker3 session;
  private final ActivityCallbacks callbacks = new ActivityCallbacks();
  /**
   * SessionTracker3 entries, added on create and removed on destroy by ActivityCallbacks.
   */
  private final ArrayList<SessionTracker3> activities = new ArrayList<>();

  /** Whether the app shows a screen now (updates the session duration). */
  public final boolean isActive() {
      return updateSession();
  }

  /**
   * Resumed at 10,000 ms with 4,000 ms already in the foreground, a call at 13,000 ms stores 7,000
   * ms; with resumeTime 0 it stores 0. The return value only says whether a current screen exists.
   */
  public final boolean updateSession() {
      boolean z;
      this.sessionDuration = 0L;
      if (this.callbacks.getResumeTime() != 0) {
          this.sessionDuration = SystemClock.elapsedRealtime() - this.callbacks.getResumeTime() > 0 ? (SystemClock.elapsedRealtime() - this.callbacks.getResumeTime()) + this.callbacks.getForegroundTime() : 0L;
      }
      if (this.callbacks.getCurrentScreen() != null) {
          z = true;
      } else {
          z = false;
      }
      return z;
  }

  public final String getLastPage() {
      return this.lastPage;
  }

  public final void setReferrer(String referrer) {
      this.referrer = referrer;
  }

  public final String getReferrer() {
      return this.referrer;
  }

  /**
   * Empty string when there is no session or its id is null.
   */
  public final String getSessionId() {
      String sessionId;
      ActivityTracker3 session = this.session;
      if (session != null && (sessionId = session.getSessionId()) != null) {
          return sessionId;
      }
      return "";
  }

  /**
   * -1 when no session exists, that is, when no activity is started.
   */
  public final int getSessionState() {
      ActivityTracker3 session = this.session;
      if (session != null) {
          return session.getActivityIndex();
      }
      return -1;
  }

  /** Name of the screen the session is on (ad reports). */
  public final String getSessionName() {
      return getActiveScreenName();
  }

  /**
   * Returns the id of the first entry that holds a pending (started, not stopped) activity, or ""
   * if none does.
   */
  public final String getActiveScreenName() {
      Iterator<SessionTracker3> it = this.activities.iterator();
      while (it.hasNext()) {
          SessionTracker3 info = it.next();
          if (info.hasPendingActivity()) {
              return info.getSessionId();
          }
      }
      return "";
  }

  /**
   * Adds the current screen name if there is one, the stored sessionDuration, and the time since
   * startTime. Before any start, startTime is 0, so that value is the whole elapsedRealtime.
   */
  public final void putStats(Map<String, Object> params) {
      String n1;
      if (params == null) {
          return;
      }
      ScreenInfo currentScreen = this.callbacks.getCurrentScreen();
      if (currentScreen != null) {
          n1 = currentScreen.getName2();
      } else {
          n1 = null;
      }
      if (n1 != null) {
          params.put(StringDecoder.decode(""), n1);
      }
      params.put(StringDecoder.decode(""), this.sessionDuration);
      params.put(StringDecoder.decode(""), SystemClock.elapsedRealtime() - this.callbacks.getStartTime());
  }

  /**
   * Replaces any earlier pending record that no resume has consumed yet.
   */
  public final void attachConfig(Item config) {
      Checks.checkNotNullParameter(config, StringDecoder.decode(""));
      this.callbacks.setPendingRecord(RecordBuilder.instance.buildRecord(config));
  }

  /**
   * No tracking happens until this registers the callbacks.
   */
  public final void register(Application app) {
      Checks.checkNotNullParameter(app, StringDecoder.decode(""));
      app.registerActivityLifecycleCallbacks(this.callbacks);
  }

  /**
   * Static accessors used by ActivityCallbacks to reach the tracker's state.
   */
  public static final ArrayList getActivities(SessionTracker2 sessionTracker) {
      return sessionTracker.activities;
  }

  public static final void setSession(SessionTracker2 sessionTracker, ActivityTracker3 activityTracker) {
      sessionTracker.session = activityTracker;
  }

  public static final ActivityTracker3 getSession(SessionTracker2 sessionTracker) {
      return sessionTracker.session;
  }

  public static final LazyValue getInstanceLazy(){
      return instanceLazy;
  }

  public static final Handler getMainHandler(){
      return mainHandler;
  }

  public static final Holder companion = new Holder(null);

  /**
   * Built on first getInstance by invoking SessionInitializer.instance, with LazyMode.SYNCHRONIZED
   * as the mode.
   */
  private static final LazyValue instanceLazy = LazyFactory.lazy(LazyMode.SYNCHRONIZED, SessionInitializer.instance);
  /**
   * Runs the 500 ms destroy check on the main looper, the thread the lifecycle callbacks use.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
