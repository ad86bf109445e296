/*
 * Mutable record of one queued action, holding an integer id, a count, optional BannerSize data, a
 * kind code and an enabled flag. StateStore builds these and appends them to Reporter's action
 * list. It later finds a record by its id to set or read the enabled flag.
 */
package app.tracking;

public final class AdRecord {
    private int recordId;
    private int count;
    private BannerSize data;
    private int kind;
    private boolean enabled;

    public final int getRecordId() {
        return recordId;
    }

    public final void setRecordId(int value) {
        this.recordId = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final void setData(BannerSize value) {
        this.data = value;
    }

    public final BannerSize getData() {
        return data;
    }

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        this.kind = value;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
