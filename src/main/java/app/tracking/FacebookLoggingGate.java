package app.tracking;

/** Facebook event logging is on only when the Facebook app-events SDK is present in the app. */
public final class FacebookLoggingGate {
    private static Boolean available;

    private FacebookLoggingGate() {
    }

    public static synchronized boolean isEnabled() {
        if (available == null) {
            try {
                Class.forName("com.facebook.appevents.AppEventsLogger");
                available = Boolean.TRUE;
            } catch (Throwable e) {
                available = Boolean.FALSE;
            }
        }
        return available;
    }
}
