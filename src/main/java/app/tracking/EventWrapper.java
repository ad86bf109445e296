/*
 * Holds six push identifiers, taken from a PushEvent or given directly, with each null turned into
 * an empty string so the getters never return null.
 */
package app.tracking;

import com.nip.opa.response.PushEvent;

/** The identifying fields of a push message, as reported with its status. */
public class EventWrapper {
    private String pushId = "";
    private String batchId = "";
    private String custom = "";
    private String dataType = "";
    private String pushChannel = "";
    private String pushSource = "";

    /**
     * Leaves all six fields at their empty-string defaults.
     */
    protected EventWrapper() {
    }

    /**
     * A null event keeps every field empty; otherwise event id, task id, payload, type, branch and
     * target key become push id, batch id, custom, data type, channel and source.
     */
    public EventWrapper(PushEvent event) {
        if (event != null) {
            this.pushId = valueOf(event.getEventId());
            this.batchId = valueOf(event.getTaskId());
            this.custom = valueOf(event.getPayload());
            this.dataType = valueOf(event.getType());
            this.pushChannel = valueOf(event.getBranch());
            this.pushSource = valueOf(event.getTargetKey());
        }
    }

    public EventWrapper(String pushId, String batchId, String custom, String dataType, String pushChannel, String pushSource) {
        this.pushId = valueOf(pushId);
        this.batchId = valueOf(batchId);
        this.custom = valueOf(custom);
        this.dataType = valueOf(dataType);
        this.pushChannel = valueOf(pushChannel);
        this.pushSource = valueOf(pushSource);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    public String getPushId() {
        return valueOf(pushId);
    }

    public String getBatchId() {
        return valueOf(batchId);
    }

    public String getCustom() {
        return valueOf(custom);
    }

    public String getDataType() {
        return valueOf(dataType);
    }

    public String getPushChannel() {
        return valueOf(pushChannel);
    }

    public String getPushSource() {
        return valueOf(pushSource);
    }
}
