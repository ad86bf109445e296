/*
 * Builds timing records for an event and reports them. createRecord stamps a record with a fresh
 * id plus wall-clock and uptime values. finishRecord fills in the outcome and passes it to
 * submitRecord, which copies the fields into a map and sends it through SessionTracker with two
 * recent counts from FrequencyLimiter. A null record makes finishRecord do nothing.
 */
package app.tracking;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 事件记录与上报
 */
public class EventTracker3 {

    /**
     * Fields go under unrelated names: className to url, eventType to mode, code to level,
     * sessionId to message, eventName to status, depth to retries; endTime holds the creation wall
     * time and elapsed the creation uptime.
     */
    public static ReportData createRecord(String className, int eventType, int code, String sessionId, String eventName, int depth){
        ReportData record = new ReportData();
        record.name = newId();
        record.url = className;
        record.mode = eventType;
        record.level = code;
        record.message = sessionId;
        record.endTime = System.currentTimeMillis();
        record.elapsed = SystemClock.elapsedRealtime();
        record.status = eventName;
        record.retries = depth;
        return record;
    }

    public static void finishRecord(ReportData record, Object data, int count, String extra) {
        if (record == null) return;
        // Finish wall time derived from the monotonic clock: created at wall 1,000,000 ms with
        // uptime 5,000, finished at uptime 7,500, this gives 7,500 - 5,000 + 1,000,000 =
        // 1,002,500, unaffected by clock changes in between.
        record.startTime = SystemClock.elapsedRealtime() - record.elapsed + record.endTime;
        record.code = countItems(data);
        record.source = hashItems(data);
        record.height = count;
        record.key = extra;
        submitRecord(record);
    }

    /**
     * 向频率限制器记录一次事件
     *
     * @param minute 数值
     * @param key    日志备注
     */
    public static void logEvent(int minute, String key) {
        FrequencyLimiter.getInstance().record(minute, key);
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace(StringDecoder.decode(""), "").toUpperCase();
    }

    /**
     * A List counts as its size, an Integer as its own value, any other non-null object as 1 and
     * null as 0.
     */
    private static int countItems(Object o) {
        if (o instanceof List) {
            List list = (List) o;
            return list != null ? list.size() : 0;
        }

        if (o instanceof Integer) {
            return (Integer) o;
        }

        if (o != null) {
            return 1;
        }

        return 0;
    }

    /**
     * Gathers the hash codes of a list's items, or of one object, and renders them as list text
     * with spaces removed.
     */
    private static String hashItems(Object o) {
        ArrayList<Integer> hashes = new ArrayList<>();

        if (o instanceof List) {
            List list = (List) o;

            if (list != null) {
                for (Object item : list) {
                    hashes.add(item.hashCode());
                }
            }
        } else if (o != null) {
            hashes.add(o.hashCode());
        }

        return hashes.toString()
                .replace(StringDecoder.decode(""), "")
                .replace(StringDecoder.decode(""), "").replace(" ", "");
    }

    private static void submitRecord(ReportData record) {
        HashMap<String, Object> report = new HashMap<>();
        report.put(StringDecoder.decode(""), record.url);
        report.put(StringDecoder.decode(""), DeviceState.classifyProcess(SessionTracker.deviceId));
        report.put(StringDecoder.decode(""), record.name);
        report.put(StringDecoder.decode(""), record.source);
        report.put(StringDecoder.decode(""), record.mode);
        report.put(StringDecoder.decode(""), record.status);
        report.put(StringDecoder.decode(""), record.level);
        report.put(StringDecoder.decode(""), record.message);
        report.put(StringDecoder.decode(""), record.retries);
        report.put(StringDecoder.decode(""), record.endTime);
        report.put(StringDecoder.decode(""), record.code);
        report.put(StringDecoder.decode(""), record.startTime);
        report.put(StringDecoder.decode(""), record.height);
        report.put(StringDecoder.decode(""), record.key);
        report.put(StringDecoder.decode(""), record.count);
        // Recent counts from FrequencyLimiter for this record's code and for its session id.
        report.put(StringDecoder.decode(""), FrequencyLimiter.getInstance().countRecent(record.level));
        report.put(StringDecoder.decode(""), FrequencyLimiter.getInstance().countRecent(record.message));
        SessionTracker.getInstance().trackEvent(StringDecoder.decode(""), report);
    }
}
