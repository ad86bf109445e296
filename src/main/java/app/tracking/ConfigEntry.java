/*
 * Holds the settings parsed for one placement key: timeout, interval, ttl, quota and priority,
 * plus a list of count-per-duration caps. RemoteConfigManager.parseEntry fills it through the
 * setters, with absent numbers defaulting to zero, and appends caps to the list from getItems.
 * toString renders every field for logging.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

public final class ConfigEntry {

    private long timeoutMs;
    private int interval;
    private long ttl;
    private int quota;
    /**
     * getItems returns this same mutable list, and parseEntry adds caps to it directly. It starts
     * empty and has no setter.
     */
    private List<FrequencyCap> items = (List) new ArrayList();
    private int priority;

    /**
     * parseEntry does not set this, so it stays null unless setValue is called.
     */
    private String value;

    /** The entry's config text as stored (PlacementConfigStore). */
    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final long getTtl() {
        return this.ttl;
    }

    public final void setTtl(long value) {
        this.ttl = value;
    }

    public final void setQuota(int value) {
        this.quota = value;
    }

    public final int getQuota() {
        return this.quota;
    }

    public final long getTimeoutMs() {
        return timeoutMs;
    }

    public final void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int value) {
        this.priority = value;
    }

    public final void setInterval(int value) {
        this.interval = value;
    }

    public final int getInterval() {
        return this.interval;
    }

    public final List<FrequencyCap> getItems() {
        return this.items;
    }

    @Override
    public String toString() {
        // Each cap is appended as " count/duration " with a space on each side. Caps 3/60000 and
        // 5/3600000 give " 3/60000  5/3600000 " between the decoded prefix and suffix.
        String freq = StringDecoder.decode("");
        for (FrequencyCap f : items) {
            freq = freq + " " + f.getCount() + "/" + f.getDurationMs() + " ";
        }
        freq += StringDecoder.decode("");
        // Fields appear in the order ttl, quota, timeoutMs, priority, interval, then the caps
        // text.
        return ((StringDecoder.decode("") + ttl)
                + StringDecoder.decode("") + quota + "," + ((StringDecoder.decode("")
                + timeoutMs) + StringDecoder.decode("")))
                + StringDecoder.decode("") + priority + StringDecoder.decode("")
                + interval + "," + (StringDecoder.decode("")
                + freq);
    }


    /**
     * One cap, parsed from a two-part item string. Both values are stored as parsed, with no unit
     * conversion, and are zero until set.
     */
    public static final class FrequencyCap {
        private long durationMs;
        private int count;

        public final long getDurationMs() {
            return this.durationMs;
        }

        public final void setDurationMs(long value) {
            this.durationMs = value;
        }

        public final void setCount(int value) {
            this.count = value;
        }

        public final int getCount() {
            return this.count;
        }

        @Override
        public String toString() {
            // Same count/duration form that ConfigEntry.toString uses.
            return this.count + "/" + this.durationMs;
        }
    }
}
