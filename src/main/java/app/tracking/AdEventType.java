package app.tracking;

/** Kind of an analytics record: an ad event or a plain (session/page) event. */
public enum AdEventType {
    AD,
    EVENT,
    PAGE,
    SESSION;

    /** Session and page events recorded by the page/session trackers. */
    public enum EventType {
        SESSION_START,
        SESSION_RESTART,
        SESSION_PAUSE,
        SESSION_END,
        PAGE_SHOW,
        PAGE_HIDE,
        PUSH_CLICK,
        NOTIFICATION_CLICK,
        CLICK;

        public String getType() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }

    /** Kind of page a trace node stands for. */
    public enum PageType {
        ACTIVITY,
        FRAGMENT,
        FULL_SCREEN_FRAGMENT;

        public String getType() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }

    /** Ad display stages reported through TrackingApi. */
    public enum EventCategory {
        AD_SHOULD_SHOW,
        AD_SHOWN,
        AD_CLICK,
        AD_CLOSE;

        public String getType() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }
}
