/*
 * Event record used for reporting. create builds one from the caller's values plus results from
 * DeviceInfoUtil's package-name, country-code and network-code getters. toMap flattens all fields
 * into string pairs and passes them through RequestParams.buildParams when Config.signEnabled is
 * set. The fields are public and mutable, so callers can set extraInfo or locale before calling
 * toMap.
 */
package app.tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ReportEvent {
    public String deviceKey;
    public String sessionKey;
    public String networkType;
    public long timestamp;
    public String locale = StringDecoder.decode("");
    public String extraInfo;
    public String label;
    public String value;
    public int count;
    public String action;
    public String category;
    public String eventName;

    public ReportEvent(String eventName, String category, String action, String label, String value, int count) {
        this.eventName = eventName;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.count = count;
    }

    public static ReportEvent create(Context context, String eventName, String value, String label, String category, String code, int count, long timestamp) {

        // Arguments reach the constructor in a different order from their names: label becomes
        // action, value becomes label and code becomes value. For example, create(ctx, n, 'v',
        // 'l', 'c', 'x', 1, t) yields action 'l', label 'v', value 'x' and category 'c'.
        ReportEvent paramEvent = new ReportEvent(eventName, category, label, value, code, count);
        paramEvent.deviceKey = DeviceInfoUtil.getPackageName(context);
        paramEvent.sessionKey = DeviceInfoUtil.getMobileCountryCode(context);
        paramEvent.networkType = DeviceInfoUtil.getMobileNetworkCode(context);
        paramEvent.timestamp = timestamp;
        return paramEvent;
    }

    public Map<String, String> toMap() {
        // The count and both times become decimal strings; fields left null are stored as null
        // values, which HashMap allows.
        Map<String, String> raw = new HashMap<String, String>();

        String key = StringDecoder.decode("");
        raw.put(key, value);

        key = StringDecoder.decode("");
        raw.put(key, count + "");

        key = StringDecoder.decode("");
        raw.put(key, eventName);

        key = StringDecoder.decode("");
        // This entry records the time toMap() runs, separate from the timestamp given at creation.
        raw.put(key, System.currentTimeMillis() + "");

        key = StringDecoder.decode("");
        raw.put(key, label);

        key = StringDecoder.decode("");
        raw.put(key, timestamp + "");

        key = StringDecoder.decode("");
        raw.put(key, category);

        key = StringDecoder.decode("");
        raw.put(key, action);

        key = StringDecoder.decode("");
        raw.put(key, deviceKey);

        key = StringDecoder.decode("");
        raw.put(key, sessionKey);

        key = StringDecoder.decode("");
        raw.put(key, networkType);

        key = StringDecoder.decode("");
        raw.put(key, locale);

        key = StringDecoder.decode("");
        raw.put(key, extraInfo);

        key = StringDecoder.decode("");
        raw.put(key, StringDecoder.decode(""));

        // With signing on, the result is whatever RequestParams.buildParams returns, not the map
        // built here.
        if (Config.signEnabled) {
            raw = RequestParams.buildParams(raw);
        }

        return raw;
    }
}
