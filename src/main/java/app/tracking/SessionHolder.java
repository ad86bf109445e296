package app.tracking;

/**
 * Holds the app's Session; CPApplication sets it at start, ApiClient4 and ApiTransformer read it.
 */
public final class SessionHolder {
    private static volatile Session session;

    private SessionHolder() {
    }

    public static void setSession(Session value) {
        session = value;
    }

    public static Session getSession() {
        return session;
    }
}
