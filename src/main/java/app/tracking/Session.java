package app.tracking;

import kotlin.Unit;

/**
 * What the network layer asks of the running app: the login token to send with each game
 * request, and where to report failed requests (path, type, error code, message).
 */
public interface Session {
    ErrorCallback<String, String, Integer, String, Unit> getErrorHandler();

    String getToken();

    boolean isLoggedIn();

    /**
     * An ad placement as the ad loaders see it.
     */
    interface AdUnit {
        int getDavinciId();
    }
}
