package app.tracking;

/** Level a LogDispatcher message was logged at. */
public enum Origin {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
