// Stand-in for the com.nip push SDK (not the real SDK): only the members this app calls, no network.
package com.nip.opa.response;

import android.os.Parcel;
import android.os.Parcelable;

/** One push campaign as the push server sends it: ids, payload, when to show and to whom. */
public class PushEvent implements Parcelable {
    private String id;
    private String eventId;
    private String taskId;
    private String type;
    private String payload;
    private String branch;
    private String targetKey;
    private int version;
    private ShowTrigger showTrigger;
    private ShowTarget showTarget;

    protected PushEvent(Parcel in) {
        id = in.readString();
        eventId = in.readString();
        taskId = in.readString();
        type = in.readString();
        payload = in.readString();
        branch = in.readString();
        targetKey = in.readString();
        version = in.readInt();
        showTrigger = in.readInt() != 0 ? ShowTrigger.read(in) : null;
        showTarget = in.readInt() != 0 ? ShowTarget.read(in) : null;
    }

    public String getId() {
        return id;
    }

    public String getEventId() {
        return eventId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

    public String getBranch() {
        return branch;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public int getVersion() {
        return version;
    }

    public ShowTrigger getShowTrigger() {
        return showTrigger;
    }

    public ShowTarget getShowTarget() {
        return showTarget;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(eventId);
        dest.writeString(taskId);
        dest.writeString(type);
        dest.writeString(payload);
        dest.writeString(branch);
        dest.writeString(targetKey);
        dest.writeInt(version);
        dest.writeInt(showTrigger != null ? 1 : 0);
        if (showTrigger != null) {
            showTrigger.write(dest);
        }
        dest.writeInt(showTarget != null ? 1 : 0);
        if (showTarget != null) {
            showTarget.write(dest);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushEvent> CREATOR = new Creator<PushEvent>() {
        @Override
        public PushEvent createFromParcel(Parcel in) {
            return new PushEvent(in);
        }

        @Override
        public PushEvent[] newArray(int size) {
            return new PushEvent[size];
        }
    };
}
