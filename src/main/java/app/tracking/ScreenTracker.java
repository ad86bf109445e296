package app.tracking;

/**
 * Receives session, page and click events.
 *
 * Callers use two spellings for each method (Tracker: onPageStarted, onPageStopped,
 * beginSession, reportPage, trackPageEvent; EventTracker: startSession, restartSession,
 * showPage, hidePage, sendEvent). Each pair is one method: the default of either
 * spelling hands on to the other, so an implementer overrides one of the two.
 */
public interface ScreenTracker {

    void pauseSession(String sessionId);

    void endSession(String sessionId);

    default void startSession(String name) {
        onPageStarted(name);
    }

    default void onPageStarted(String name) {
        startSession(name);
    }

    default void restartSession(String name) {
        onPageStopped(name);
    }

    default void onPageStopped(String name) {
        restartSession(name);
    }

    default void showPage(String name, String referrer, String referrerName, String sessionId) {
        beginSession(name, referrer, referrerName, sessionId);
    }

    default void beginSession(String name, String referrer, String referrerName, String sessionId) {
        showPage(name, referrer, referrerName, sessionId);
    }

    default void hidePage(String name, String referrer, String referrerName, String sessionId) {
        reportPage(name, referrer, referrerName, sessionId);
    }

    default void reportPage(String name, String referrer, String referrerName, String sessionId) {
        hidePage(name, referrer, referrerName, sessionId);
    }

    default void sendEvent(String name, String pageName, String elementId) {
        trackPageEvent(name, pageName, elementId);
    }

    default void trackPageEvent(String name, String pageName, String elementId) {
        sendEvent(name, pageName, elementId);
    }

    Companion Companion = new Companion();

    final class Companion {
        private Companion() {
        }

        /** Kotlin default-argument form of trackPageEvent: bit 4 of mask leaves elementId out. */
        public final void track(ScreenTracker tracker, String name, String pageName, String elementId, int mask, Object marker) {
            if ((mask & 4) != 0) {
                elementId = null;
            }
            tracker.trackPageEvent(name, pageName, elementId);
        }
    }

    /** Kotlin default-argument forms of beginSession/reportPage: bits 2, 4, 8 of mask leave the last three out. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void startScreen$default(ScreenTracker tracker, String name, String referrer, String referrerName, String sessionId, int mask, Object marker) {
            if ((mask & 2) != 0) {
                referrer = null;
            }
            if ((mask & 4) != 0) {
                referrerName = null;
            }
            if ((mask & 8) != 0) {
                sessionId = null;
            }
            tracker.beginSession(name, referrer, referrerName, sessionId);
        }

        public static void endScreen$default(ScreenTracker tracker, String name, String referrer, String referrerName, String sessionId, int mask, Object marker) {
            if ((mask & 2) != 0) {
                referrer = null;
            }
            if ((mask & 4) != 0) {
                referrerName = null;
            }
            if ((mask & 8) != 0) {
                sessionId = null;
            }
            tracker.reportPage(name, referrer, referrerName, sessionId);
        }
    }
}
