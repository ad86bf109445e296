/*
 * Mutable counter keyed by a string; its timestamp and tag stay 0 and null until the setters are
 * called.
 */
package app.tracking;

public class PushRecord {
    private String key;
    private int count;
    private long timestamp;
    private String tag;

    public PushRecord(String key, int count) {
        this.key = key;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        // Has no upper bound; going past `Integer.MAX_VALUE` wraps to a negative value.
        ++count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
