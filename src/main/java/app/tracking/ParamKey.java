package app.tracking;

/**
 * The placeholders a tracking URL may hold; TrackingUrlBuilder puts each value in place of its name.
 */
public enum ParamKey {
    /** Time stamp of the event. */
    a,
    /** Random number against caching. */
    b,
    /** Error code. */
    c,
    /** Session id. */
    d,
    /** Device id. */
    e
}
