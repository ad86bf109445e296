/*
 * Builds analytics events for login results, login status and user records, and sends them to a
 * given event sink. The map-based methods copy their arguments into a new map and turn null source
 * or record text into an empty string, so those keys are always present. Success, cancel and
 * failure share the event name login_result_v2 and differ in the result value; failure adds the
 * error source, code and message. The $default forms substitute the shared default sink when the
 * lowest mask bit is set.
 */
package app.tracking;

import java.util.HashMap;

public final class LoginStatistics {
    public static final LoginStatistics INSTANCE = new LoginStatistics();

    private LoginStatistics() {
    }

    /**
     * Sends a single record attribute through a different reporter than the sink-based methods
     * use.
     */
    public final void logPopupTouch(String str) {
        EventReporter4.instance.logEvent("Logout_Pop_Touch", KeyValues.pair("record", str));
    }

    /**
     * platform must be non-null. A null source is sent as an empty string.
     */
    public final void logSuccess(EventSink5 eventSink5, String str, String str2) {
        Checks.checkNotNullParameter(eventSink5, "dp");
        Checks.checkNotNullParameter(str, "platform");
        HashMap hashMap = new HashMap();
        hashMap.put("result", "success");
        hashMap.put("platform", str);
        if (str2 == null) {
            str2 = "";
        }
        hashMap.put("source", str2);
        eventSink5.send("login_result_v2", hashMap);
    }

    // Kotlin default-argument form: bit 1 of the mask selects the default sink.
    public static void logSuccess$default(LoginStatistics loginStatistics, EventSink5 eventSink5, String str, String str2, int i, Object obj) {
        loginStatistics.logSuccess((i & 1) != 0 ? Logger9.instance : eventSink5, str, str2);
    }

    /**
     * Same shape as logSuccess, with result set to cancel.
     */
    public final void logCancel(EventSink5 eventSink5, String str, String str2) {
        Checks.checkNotNullParameter(eventSink5, "dp");
        Checks.checkNotNullParameter(str, "platform");
        HashMap hashMap = new HashMap();
        hashMap.put("result", "cancel");
        hashMap.put("platform", str);
        if (str2 == null) {
            str2 = "";
        }
        hashMap.put("source", str2);
        eventSink5.send("login_result_v2", hashMap);
    }

    public final void logFailure(EventSink5 eventSink5, String str, AuthError authError, String str2) {
        String str3;
        String str4;
        int errorCode;
        Checks.checkNotNullParameter(eventSink5, "dp");
        Checks.checkNotNullParameter(str, "platform");
        HashMap hashMap = new HashMap();
        hashMap.put("result", "fail");
        hashMap.put("platform", str);
        if (str2 == null) {
            str2 = "";
        }
        hashMap.put("source", str2);
        // A missing error or error source gives an empty error field. For example, a null
        // authError yields error "", code -1 and msg "".
        if (authError == null || (str3 = authError.getSource()) == null) {
            str3 = "";
        }
        hashMap.put("error", str3);
        if (authError != null) {
            errorCode = authError.getErrorCode();
        } else {
            errorCode = -1;
        }
        hashMap.put("code", Integer.valueOf(errorCode));
        if (authError == null || (str4 = authError.getErrorMessage()) == null) {
            str4 = "";
        }
        hashMap.put("msg", str4);
        eventSink5.send("login_result_v2", hashMap);
    }

    /**
     * Sends is_login as a Boolean together with the platform, under the event login_status.
     */
    public final void logLoginStatus(EventSink5 eventSink5, String str, boolean z) {
        Checks.checkNotNullParameter(eventSink5, "dp");
        Checks.checkNotNullParameter(str, "platform");
        HashMap hashMap = new HashMap();
        hashMap.put("is_login", Boolean.valueOf(z));
        hashMap.put("platform", str);
        eventSink5.send("login_status", hashMap);
    }

    /**
     * Kotlin default-argument form. Other mask bits and obj are ignored.
     */
    public static void logUserStatistic$default(LoginStatistics loginStatistics, EventSink5 eventSink5, String str, String str2, int i, Object obj) {
        if ((i & 1) != 0) {
            eventSink5 = Logger9.instance;
        }
        loginStatistics.logUserStatistic(eventSink5, str, str2);
    }

    /**
     * Unlike the other methods, str may be null here; both texts default to empty.
     */
    public final void logUserStatistic(EventSink5 eventSink5, String str, String str2) {
        Checks.checkNotNullParameter(eventSink5, "dp");
        HashMap hashMap = new HashMap();
        if (str == null) {
            str = "";
        }
        hashMap.put("source", str);
        if (str2 == null) {
            str2 = "";
        }
        hashMap.put("record", str2);
        eventSink5.send("login_user_statistic", hashMap);
    }
}
