package app.tracking;

/** Debug line of the ad facade (AdDisplayHelper): written through Logger8 at its level. */
public final class Logger10 {
    private Logger10() {
    }

    public static void log(String message) {
        Logger8.logVerbose(message);
    }
}
