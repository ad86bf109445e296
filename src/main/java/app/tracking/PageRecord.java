/*
 * Mutable holder for one page's monitoring data: counters, timestamps, flags, and lists of frame,
 * touch and scroll times, all public fields that callers fill and read directly. fromRecord seeds
 * a record from a ReportData, and toString dumps every field into one line with decoded labels.
 */
package app.tracking;

import java.util.ArrayList;

/**
 * 页面监控详情
 */
public class PageRecord {
    public int activityCount;
    public int eventType;
    public int depth;
    public long pauseTime;
    public long resumeTime;

    public long startTime;
    public long elapsedStart;
    public long endTime;
    public long durationMs;

    public String className;
    public String sessionId;
    public String eventName;
    public String extra;

    public VisibilityTracker state;
    public boolean isVisible;
    public boolean isCold;
    public boolean isFirstLaunch;
    public boolean isPaused;

    public int frameCount;
    public int sampleCount;

    /**
     * The three lists are created with the object, so they are non-null unless a caller reassigns
     * them.
     */
    public ArrayList<Long> frameTimes = new ArrayList<>();
    public ArrayList<Long> touchTimes = new ArrayList<>();

    public int errorCount;

    public int scrollCount;
    public ArrayList<Long> scrollTimes = new ArrayList<>();

    public int retryCount;

    public boolean isInterrupted;

    @Override
    public String toString() {
        // The three String fields are wrapped in single quotes; the lists and state print through
        // their own toString, and a null prints as null.
        return StringDecoder.decode("") + activityCount + StringDecoder.decode("") + eventType + StringDecoder.decode("") + className + "'" + StringDecoder.decode("") + sessionId + "'" + StringDecoder.decode("") + depth + StringDecoder.decode("") + startTime + StringDecoder.decode("") + elapsedStart + StringDecoder.decode("") + eventName + "'" + StringDecoder.decode("") + durationMs + StringDecoder.decode("") + frameTimes + StringDecoder.decode("") + touchTimes + StringDecoder.decode("") + pauseTime + StringDecoder.decode("") + resumeTime + StringDecoder.decode("") + endTime + StringDecoder.decode("") + errorCount + StringDecoder.decode("") + frameCount + StringDecoder.decode("") + sampleCount + StringDecoder.decode("") + scrollCount + StringDecoder.decode("") + scrollTimes + StringDecoder.decode("") + retryCount + StringDecoder.decode("") + isInterrupted + StringDecoder.decode("") + isVisible + StringDecoder.decode("") + isCold + StringDecoder.decode("") + isFirstLaunch + StringDecoder.decode("") + isPaused + StringDecoder.decode("") + state + StringDecoder.decode("") + extra + "'" + '}';
    }

    /**
     * A null record gives a fresh record whose fields are zero, false or null and whose lists are
     * empty, never a null. Only seven fields are copied, and the mapping follows this code rather
     * than the names: startTime takes record.endTime and durationMs takes record.startTime.
     */
    public static PageRecord fromRecord(ReportData record) {
        if (record == null) {
            return new PageRecord();
        }
        PageRecord page = new PageRecord();
        page.eventType = record.level;
        page.className = record.message;
        page.sessionId = record.name;
        page.startTime = record.endTime;
        page.elapsedStart = record.elapsed;
        page.eventName = record.status;
        page.durationMs = record.startTime;
        return page;
    }
}
