// Stand-in for the com.nip push SDK (not the real SDK): only the members this app calls, no network.
package com.nip.opa.response;

import android.os.Parcel;

/** How often a push may show: a show limit, a minimum interval (ms) and a validity window. */
public class ShowTrigger {
    private int showLimit;
    private long interval;
    private TriggerValidity validity;

    public int getShowLimit() {
        return showLimit;
    }

    public long getInterval() {
        return interval;
    }

    public TriggerValidity getValidity() {
        return validity;
    }

    void write(Parcel dest) {
        dest.writeInt(showLimit);
        dest.writeLong(interval);
        dest.writeInt(validity != null ? 1 : 0);
        if (validity != null) {
            validity.write(dest);
        }
    }

    static ShowTrigger read(Parcel in) {
        ShowTrigger t = new ShowTrigger();
        t.showLimit = in.readInt();
        t.interval = in.readLong();
        t.validity = in.readInt() != 0 ? TriggerValidity.read(in) : null;
        return t;
    }
}
