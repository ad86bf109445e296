/*
 * Singleton front end to android.util.Log. Single-message methods log under the fixed TAG, and the
 * tag-and-message overloads use the caller's tag. The SessionConfig overloads keep TAG but prefix
 * the message with the session id through describe. Every method passes each argument to
 * Checks.checkParameter before writing.
 */
package app.tracking;

import android.util.Log;

public final class Logger3 {
    public static final Logger3 INSTANCE = new Logger3();
    /**
     * Shared tag for every overload that takes no explicit tag.
     */
    private static String TAG = StringDecoder.decode("ABZfBFNQ");

    private Logger3() {
    }

    public final void info(String message) {
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.i(TAG, message);
    }

    public final void debug(String message) {
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.d(TAG, message);
    }

    public final void warn(String message) {
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.w(TAG, message);
    }

    public final void error(String message) {
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.e(TAG, message);
    }

    /**
     * Only info and debug have caller-tag variants.
     */
    public final void info(String tag, String message) {
        Checks.checkParameter(tag, StringDecoder.decode("FQVV"));
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.i(tag, message);
    }

    public final void debug(String tag, String message) {
        Checks.checkParameter(tag, StringDecoder.decode("FQVV"));
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.d(tag, message);
    }

    /**
     * The session overloads cover the same four levels as the single-message ones: info, debug,
     * warn and error.
     */
    public final void info(SessionConfig session, String message) {
        Checks.checkParameter(session, StringDecoder.decode("EgtHF1RU"));
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.i(TAG, describe(session, message));
    }

    public final void debug(SessionConfig session, String message) {
        Checks.checkParameter(session, StringDecoder.decode("EgtHF1RU"));
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.d(TAG, describe(session, message));
    }

    public final void warn(SessionConfig session, String message) {
        Checks.checkParameter(session, StringDecoder.decode("EgtHF1RU"));
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.w(TAG, describe(session, message));
    }

    public final void error(SessionConfig session, String message) {
        Checks.checkParameter(session, StringDecoder.decode("EgtHF1RU"));
        Checks.checkParameter(message, StringDecoder.decode("DBdV"));
        Log.e(TAG, describe(session, message));
    }

    /**
     * Builds the logged text as a decoded prefix, the session id, a decoded separator and then the
     * message, so lines from one session can be found by its id.
     */
    private final String describe(SessionConfig session, String message) {
        return StringDecoder.decode("Og==")
                + session.getSessionId()
                + StringDecoder.decode("PA==")
                + message;
    }
}
