package app.tracking;

/** How a push token report is delivered: TIMELY sends it right away. */
public enum DeliveryMode {
    TIMELY
}
