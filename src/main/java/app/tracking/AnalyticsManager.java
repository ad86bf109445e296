/*
 * Holds the process-wide tracking singleton. init builds it once from the Application and a
 * ReportCallback, wiring ActivityTracker to a LifecycleForwarder and recording the process name as
 * the app key. The launch-source flags and the current page name are shared state that page
 * tracking writes and reads. getLaunchType collapses them into one NodeKind by priority, and
 * resetLaunchFlags clears them when a session ends. init must run before getInstance or getConfig;
 * later init calls only update the debug flag, not the instance.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;

public class AnalyticsManager {
   private Context context;
   private ReportCallback config;
   /**
    * Set true only by resetLaunchFlags, so once a session has ended, a launch with no other flag
    * set counts as RESUME rather than ICON_LAUNCH.
    */
   private boolean resumeLaunched;
   private boolean pushLaunched;
   private boolean ongoingLaunched;
   private boolean notificationLaunched;
   private boolean outerPopupLaunched;
   private String currentPageName;
   private boolean debugMode;
   private LifecycleForwarder forwarder;
   private static boolean debugEnabled;
   /**
    * Milliseconds PageTracker waits after an activity stops before ending the session; the default
    * 30000 is 30 seconds.
    */
   private long sessionTimeout;
   private String appKey;
   private static AnalyticsManager instance;

   private AnalyticsManager(Application application, ReportCallback config) {
      super();
      this.resumeLaunched = false;
      this.pushLaunched = false;
      this.ongoingLaunched = false;
      this.notificationLaunched = false;
      this.outerPopupLaunched = false;
      this.currentPageName = null;
      this.debugMode = false;
      this.sessionTimeout = 30000L;
      this.context = application;
      // ActivityTracker must be initialised before its getInstance is used below to build the
      // forwarder.
      ActivityTracker.init(application);
      this.config = config;
      this.forwarder = new LifecycleForwarder(ActivityTracker.getInstance());
      this.appKey = ProcessUtil.getProcessName(application);
      this.initSdk();
   }

   public static void init(Application application, boolean debug, ReportCallback config) {
      debugEnabled = debug;
      // Only the first call creates the instance; later calls keep the original Application and
      // config but still refresh the static debug flag and logging.
      if (instance == null) {
         instance = new AnalyticsManager(application, config);
      }

      AppLog.setEnabled(debugEnabled);
   }

   public static AnalyticsManager getInstance() {
      AnalyticsManager current = instance;
      if (current == null) {
         // Reached when init has not run yet.
         throw new IllegalArgumentException(StringDecoder.decode(""));
      }

      return current;
   }

   public static boolean isInitialized() {
      return instance != null;
   }

   public LifecycleForwarder getForwarder() {
      return this.forwarder;
   }

   public static ReportCallback getConfig() {
      return instance.config;
   }

   public boolean isDebugMode() {
      return this.debugMode;
   }

   public Context getContext() {
      return this.context;
   }

   /**
    * Priority is ongoing, then push, then notification, then outer popup; with none set, RESUME
    * after a reset and ICON_LAUNCH before one. Example: push and notification both true gives
    * PUSH_NOTIFICATION_LAUNCH.
    */
   public NodeKind getLaunchType() {
      if (this.ongoingLaunched) {
         return NodeKind.ONGOING_NOTIFICATION_LAUNCH;
      } else if (this.pushLaunched) {
         return NodeKind.PUSH_NOTIFICATION_LAUNCH;
      } else if (this.notificationLaunched) {
         return NodeKind.NOTIFICATION_LAUNCH;
      } else if (this.outerPopupLaunched) {
         return NodeKind.OUTER_POPUP_LAUNCH;
      } else {
         return this.resumeLaunched ? NodeKind.RESUME : NodeKind.ICON_LAUNCH;
      }
   }

   public String getCurrentPageName() {
      return this.currentPageName;
   }

   public String getAppKey() {
      return this.appKey;
   }

   /**
    * Called by PageTracker when a session times out: it clears every source flag and the page name
    * so the next page fills it again, and marks later launches as resumes.
    */
   public void resetLaunchFlags() {
      this.pushLaunched = false;
      this.notificationLaunched = false;
      this.ongoingLaunched = false;
      this.outerPopupLaunched = false;
      this.currentPageName = null;
      this.resumeLaunched = true;
   }

   public void setNotificationLaunch(boolean notificationLaunched) {
      this.notificationLaunched = notificationLaunched;
   }

   public void setPushLaunch(boolean pushLaunched) {
      this.pushLaunched = pushLaunched;
   }

   public void setOngoingLaunch(boolean ongoingLaunched) {
      this.ongoingLaunched = ongoingLaunched;
   }

   public void setCurrentPageName(String currentPageName) {
      this.currentPageName = currentPageName;
   }

   private void initSdk() {
      // Registers the debug log item with the float window at startup; the window is only shown
      // when debugMode is true.
      FloatWindow.Companion.getInstance().applyBuilder(new FloatWindow.Builder(this.context).addItem(DebugLog.Companion.getInstance()));
      if (this.debugMode) {
         FloatWindow.Companion.getInstance().show();
      }
   }

   public void setSessionTimeout(long sessionTimeout) {
      this.sessionTimeout = sessionTimeout;
   }

   public long getSessionTimeout() {
      return this.sessionTimeout;
   }

   /**
    * Reads a stored long, or -1 when absent, and returns it plus one, so an empty store gives 0.
    * Nothing is written back, so repeated calls return the same value until the store changes.
    */
   public long nextCounter() {
      String key = StringDecoder.decode("");
      return PrefsCache.getDefault().getLong(key, -1L) + 1L;
   }

   public String getUserId() {
      return Tracker.Companion.getInstance().getSessionId();
   }
}
