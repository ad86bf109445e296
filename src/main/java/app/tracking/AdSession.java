/*
 * Every constructed session is added to a shared static list, and Companion.findByStatus searches
 * that list for an enabled session bound to a placement id. The timing fields drive the status: a
 * start time opens the session, an end time closes it, and setStartTime reopens it by clearing the
 * end. toMap gathers the fields plus any extra timestamps into the reported map.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tracked ad session for one placement (e.g. the launch placement of PushSubscriber): while enabled,
 * loaders and the ad manager find it by placement id and stamp start, end, duration and path into it;
 * toMap() is what is reported.
 */
public class AdSession {
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    /**
     * Both the constructor and findByStatus lock on this list.
     */
    private static final List<AdSession> SESSIONS = new ArrayList<>();

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_ENDED = 2;

    private String name;
    /**
     * -1 means unbound until setName(int) is called.
     */
    private int placementId = -1;
    private boolean enabled;
    private boolean subscribed;
    private long startTime;
    private long endTime;
    private long duration;
    private long priority;
    private String description;
    private String path;
    private final Map<String, Long> timestamps = new HashMap<>();

    protected AdSession() {
        synchronized (SESSIONS) {
            SESSIONS.add(this);
        }
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /** Binds the session to a placement id. */
    public final void setName(int placementId) {
        this.placementId = placementId;
    }

    public final int getPlacementId() {
        return placementId;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isActive() {
        // True only between start and end while enabled, e.g. start 5000, end 0 and enabled gives
        // true; after setEndTime(6000) it is false.
        return enabled && startTime > 0 && endTime == 0;
    }

    public final int getStatus() {
        if (startTime == 0) {
            return STATUS_IDLE;
        }
        return endTime == 0 ? STATUS_STARTED : STATUS_ENDED;
    }

    public final boolean isSubscribed() {
        return subscribed;
    }

    public final String getTopic() {
        // Reading the topic marks the session as subscribed, so isSubscribed is true after the
        // first call.
        subscribed = true;
        return name;
    }

    public final Map<String, Object> getPayload() {
        return toMap();
    }

    public final Map<String, Long> getTimestamps() {
        return timestamps;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
        // Clearing the end time lets a finished session start again and report STATUS_STARTED.
        this.endTime = 0;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setPriority(long priority) {
        this.priority = priority;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("placement", placementId);
        map.put("start", startTime);
        map.put("end", endTime);
        map.put("duration", duration);
        map.put("priority", priority);
        // Description and path are left out when null rather than stored as null.
        if (description != null) {
            map.put("description", description);
        }
        if (path != null) {
            map.put("path", path);
        }
        // Timestamps go in last, so a timestamp named like a field, such as "start", replaces that
        // field's value.
        map.putAll(timestamps);
        return map;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The enabled session bound to this placement, or null. */
        public final AdSession findByStatus(int placementId) {
            synchronized (SESSIONS) {
                // Returns the first match in creation order, so with two enabled sessions on one
                // placement the older one wins.
                for (AdSession session : SESSIONS) {
                    if (session.enabled && session.placementId == placementId) {
                        return session;
                    }
                }
            }
            return null;
        }
    }
}
