// Stand-in for the com.nip push SDK (not the real SDK): only the members this app calls, no network.
package com.nip.opa.response;

import android.os.Parcel;

/** A targeting dimension compared by order: an operator and the value to compare with. */
public class ComparableDimension {
    private String operator;
    private String value;

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    void write(Parcel dest) {
        dest.writeString(operator);
        dest.writeString(value);
    }

    static ComparableDimension read(Parcel in) {
        ComparableDimension d = new ComparableDimension();
        d.operator = in.readString();
        d.value = in.readString();
        return d;
    }
}
