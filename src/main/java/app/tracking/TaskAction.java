package app.tracking;

/** Actions on a shown push task; CLEAN = the user dismissed the notification. */
public enum TaskAction {
    CLEAN
}
