// Stand-in for the com.nip push SDK (not the real SDK): only the members this app calls, no network.
package com.nip.opa.response;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A targeting dimension: the values a device property must be one of. */
public class Dimension {
    private List<String> values = new ArrayList<>();

    public List<String> getValues() {
        return Collections.unmodifiableList(values);
    }

    void write(Parcel dest) {
        dest.writeStringList(values);
    }

    static Dimension read(Parcel in) {
        Dimension d = new Dimension();
        in.readStringList(d.values);
        return d;
    }
}
