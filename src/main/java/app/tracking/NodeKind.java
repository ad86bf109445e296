package app.tracking;

/**
 * How a traced page or event was reached (launch kinds) or left (close kinds).
 * The launch kinds come from AnalyticsManager.getLaunchType(); the close kinds
 * from PageManager2.handleSessionEvent().
 */
public enum NodeKind {
    ICON_LAUNCH,
    RESUME,
    NOTIFICATION_LAUNCH,
    ONGOING_NOTIFICATION_LAUNCH,
    PUSH_NOTIFICATION_LAUNCH,
    OUTER_POPUP_LAUNCH,
    PAGE_TRANSFOR,
    PAUSE,
    CLOSE
}
