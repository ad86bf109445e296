/*
 * Handles the reply to the install report. On HTTP 200 it stores the app's current version code in
 * prefs under a decoded key. Then, whatever the code, it reports an event carrying the formatted
 * current time and the response code to the host event sink.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class TrackerCallback extends ResultCallback2<Object> {
    TrackerCallback() {
    }

    @Override
    public void onResult(int code, String message) {
        // Only a 200 records the version; any other code skips this and still reports below.
        if (code == 200) {
            AppPrefs appPrefs = AppPrefs.PROVIDER.getInstance();
            String key = StringDecoder.decode("");
            DeviceInfo3 deviceInfo3 = DeviceInfo3.INSTANCE;
            AppHost appHost = AppHost.instance;
            String value = String.valueOf(deviceInfo3.getVersionCode(appHost.getContext()));
            appPrefs.putString2(key, value);
        }
        // Built and reported on every result, so failures are logged with their code too.
        Map eventMap = new HashMap();
        String dateKey = StringDecoder.decode("");
        DeviceInfo3 deviceInfoDate = DeviceInfo3.INSTANCE;
        String dateFormat = StringDecoder.decode("");
        long currentTime = System.currentTimeMillis();
        String formattedDate = deviceInfoDate.formatDate(dateFormat, currentTime);
        eventMap.put(dateKey, formattedDate);
        String codeKey = StringDecoder.decode("");
        eventMap.put(codeKey, code);
        String eventName = StringDecoder.decode("");
        AppHost.instance.getEventSink().report(eventName, eventMap);
    }
    @Override
    public void onError(Exception exception) {
        // Failures are ignored.
    }
}
