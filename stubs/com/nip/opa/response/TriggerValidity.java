// Stand-in for the com.nip push SDK (not the real SDK): only the members this app calls, no network.
package com.nip.opa.response;

import android.os.Parcel;

/** When a push is valid: a list of simple start/end ranges, or a date range crossed with a daily time range. */
public class TriggerValidity {
    private TriggerSimple[] simples;
    private TriggerCartesian cartesian;

    public TriggerSimple[] getSimples() {
        return simples;
    }

    public TriggerCartesian getCartesian() {
        return cartesian;
    }

    void write(Parcel dest) {
        dest.writeInt(simples != null ? simples.length : -1);
        if (simples != null) {
            for (TriggerSimple s : simples) {
                dest.writeString(s.getStart());
                dest.writeString(s.getEnd());
            }
        }
        dest.writeInt(cartesian != null ? 1 : 0);
        if (cartesian != null) {
            dest.writeString(cartesian.getStartDate());
            dest.writeString(cartesian.getEndDate());
            dest.writeString(cartesian.getStartTime());
            dest.writeString(cartesian.getEndTime());
        }
    }

    static TriggerValidity read(Parcel in) {
        TriggerValidity v = new TriggerValidity();
        int n = in.readInt();
        if (n >= 0) {
            v.simples = new TriggerSimple[n];
            for (int i = 0; i < n; i++) {
                v.simples[i] = new TriggerSimple(in.readString(), in.readString());
            }
        }
        if (in.readInt() != 0) {
            v.cartesian = new TriggerCartesian(in.readString(), in.readString(), in.readString(), in.readString());
        }
        return v;
    }
}
