/*
 * A single shared tracker that forwards page, session, lifecycle and push events to four delegates
 * and keeps a map from page name to generated session id. beginSession makes a fresh id for a name
 * and stores it; createPage, reportPage, trackPageEvent, onRecord and getSessionId read ids back
 * from that map, so they get null for a name that has not been begun. The page from the latest
 * createPage supplies the referrer title and name for beginSession and reportPage, and the name
 * from the latest beginSession selects the id used by trackPageEvent, onRecord and getSessionId.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class Tracker implements PageFactory, ScreenTracker, LifecycleListener, EventListener {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile Tracker instance;
    public static final Companion Companion = new Companion(null);
    /**
     * A repeat beginSession with the same name overwrites the entry, so only the newest id per
     * name is kept.
     */
    private final HashMap<String, String> sessionIds = new HashMap();
    private final PageFactory sessionStarter = new SessionCreator();
    private final ScreenTracker screenTracker = new EventTracker();
    private final LifecycleListener lifecycleListener = new DefaultLifecycleListener();
    private final EventListener eventSender = new PushTracker();
    /**
     * Null until the first beginSession; a HashMap lookup with a null key then returns null.
     */
    private String pageName;
    /**
     * Last page returned by createPage; its title and name become the referrer values.
     */
    private TraceNode currentPage;

    private Tracker() {
    }

    /**
     * Delegates to the private constructor; Companion.getInstance passes null.
     */
    public Tracker(ConstructorMarker constructorMarker) {
        this();
    }

    @Override
    public TraceNode createPage(String prefix, long millis, long recordId, String key, AdEventType.PageType pageType) {
        Checks.checkNotNullParameter(prefix, StringDecoder.decode(""));
        // The referrer key is the id stored for this prefix by beginSession, or null if that name
        // was never begun.
        this.currentPage = this.sessionStarter.createPage(prefix, millis, recordId, (String) this.sessionIds.get(prefix), pageType);
        PageManager2.Companion.handleSessionEvent(AdEventType.EventType.PAGE_HIDE);
        return this.currentPage;
    }

    @Override
    public void onPageStarted(String name) {
        Checks.checkNotNullParameter(name, StringDecoder.decode(""));
        this.screenTracker.onPageStarted(name);
    }

    @Override
    public void onPageStopped(String id) {
        Checks.checkNotNullParameter(id, StringDecoder.decode(""));
        this.screenTracker.onPageStopped(id);
    }

    @Override
    public void pauseSession(String id) {
        // The delegate gets the value returned by handleSessionEvent for SESSION_PAUSE, not the id
        // argument.
        this.screenTracker.pauseSession(PageManager2.Companion.handleSessionEvent(AdEventType.EventType.SESSION_PAUSE));
    }

    @Override
    public void endSession(String time) {
        this.screenTracker.endSession(PageManager2.Companion.handleSessionEvent(AdEventType.EventType.SESSION_END));
    }

    @Override
    public void onForeground() {
        this.lifecycleListener.onForeground();
    }

    @Override
    public void onBackground() {
        this.lifecycleListener.onBackground();
    }

    @Override
    public void beginSession(String number, String uid, String ref, String url) {
        String referrer;
        String relReferrer;
        Checks.checkNotNullParameter(number, StringDecoder.decode(""));
        DebugLog.Companion.getInstance().log(StringDecoder.decode("") + number);
        ScreenTracker screenTracker = this.screenTracker;
        TraceNode page = this.currentPage;
        if (page == null) {
            referrer = null;
        } else {
            referrer = page.getTitle();
        }
        page = this.currentPage;
        if (page == null) {
            relReferrer = null;
        } else {
            relReferrer = page.getName();
        }
        // A new id is made on every call, even for a name that already has one.
        String generateId = IdGenerator.generateId();
        this.pageName = number;
        Map<String, String> ids = this.sessionIds;
        Checks.checkNotNullExpressionValue(generateId, StringDecoder.decode(""));
        ids.put(number, generateId);
        // Example: after createPage returned page P, beginSession("home") stores
        // sessionIds["home"] = newId and forwards ("home", P's title, P's name, newId).
        screenTracker.beginSession(number, referrer, relReferrer, generateId);
    }

    @Override
    public void reportPage(String id, String prevUrl, String prevName, String next) {
        String referrer;
        String relReferrer;
        Checks.checkNotNullParameter(id, StringDecoder.decode(""));
        DebugLog.Companion.getInstance().log(StringDecoder.decode("") + id);
        ScreenTracker screenTracker = this.screenTracker;
        TraceNode page = this.currentPage;
        if (page == null) {
            referrer = null;
        } else {
            referrer = page.getTitle();
        }
        page = this.currentPage;
        if (page == null) {
            relReferrer = null;
        } else {
            relReferrer = page.getName();
        }
        // No id is generated here; the id stored by an earlier beginSession for this name is
        // reused, or null is sent.
        screenTracker.reportPage(id, referrer, relReferrer, (String) this.sessionIds.get(id));
    }

    @Override
    public void trackPageEvent(String category, String label, String spmB) {
        String str;
        Object e;
        Checks.checkNotNullParameter(category, StringDecoder.decode(""));
        Checks.checkNotNullParameter(label, StringDecoder.decode(""));
        try {
            // Only the log message uses the text after the first '#'; for example "list#item" logs
            // "item", and a label without '#' is logged whole. The delegate still gets the full
            // label.
            if (StringUtils.indexOf$default((CharSequence) label, '#', 0, false, 6, null) == -1) {
                str = label;
            } else {
                str = label.substring(StringUtils.indexOf$default((CharSequence) label, '#', 0, false, 6, null) + 1);
                Checks.checkNotNullExpressionValue(str, StringDecoder.decode(""));
            }
            e = str;
        } catch (Exception e2) {
            // Any exception during extraction is logged as its text instead of being thrown.
            e = e2.toString();
        }
        DebugLog.Companion.getInstance().log(StringDecoder.decode("") + e);
        this.screenTracker.trackPageEvent(category, label, (String) this.sessionIds.get(this.pageName));
    }

    @Override
    public void onEvent(String event) {
        Checks.checkNotNullParameter(event, StringDecoder.decode(""));
        AppLog.error(StringDecoder.decode(""), StringDecoder.decode("") + event);
        // The session is attached and the push-launch flag set before the event is forwarded.
        PageManager2.Companion.attachSession();
        AnalyticsManager.getInstance().setPushLaunch(true);
        this.eventSender.onEvent(event);
    }

    @Override
    public void onResult(String url, String title, boolean isOnGoing) {
        AppLog.error(StringDecoder.decode(""), StringDecoder.decode("") + title);
        PageManager2.Companion.attachSession();
        // isOnGoing chooses which launch flag is set: ongoing when true, notification when false.
        if (isOnGoing) {
            AnalyticsManager.getInstance().setOngoingLaunch(true);
        } else {
            AnalyticsManager.getInstance().setNotificationLaunch(true);
        }
        this.eventSender.onResult(url, title, isOnGoing);
    }

    @Override
    public void onRecord(AdEventType.EventCategory event, String targetEvent,
                         String exParams, String conversionTag, String itemList) {
        Checks.checkNotNullParameter(event, StringDecoder.decode(""));
        Checks.checkNotNullParameter(targetEvent, StringDecoder.decode(""));
        AppLog.error(StringDecoder.decode(""), StringDecoder.decode("") + targetEvent);
        // The fifth argument sent is the current session id in place of itemList.
        this.eventSender.onRecord(event, targetEvent, exParams,
                conversionTag, (String) this.sessionIds.get(this.pageName));
    }

    public final String getSessionId() {
        return (String) this.sessionIds.get(this.pageName);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        // Lazily creates the shared tracker with double-checked locking.
        public final Tracker getInstance() {
            Tracker temp = Tracker.instance;
            if (temp == null) {
                synchronized (this) {
                    // The value is read again under the lock so that two threads racing past the
                    // first check create only one instance.
                    temp = Tracker.instance;
                    if (temp == null) {
                        temp = new Tracker(null);
                        Tracker.instance = temp;
                    }
                }
            }
            return temp;
        }
    }
}
