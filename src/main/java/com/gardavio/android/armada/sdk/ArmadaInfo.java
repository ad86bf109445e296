/*
 * Carries an int code and a String message between components and across Parcel boundaries.
 * writeToParcel writes the code and then the message. The Parcel constructor used by CREATOR reads
 * them back in the same order, so the two must stay in step. The short-named methods only forward
 * to the getters, setters and copy.
 */
package com.gardavio.android.armada.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import app.tracking.ConstructorMarker;
import app.tracking.Checks;
import app.tracking.StringDecoder;

public final class ArmadaInfo implements Parcelable {

    public static final class Creator implements android.os.Parcelable.Creator<ArmadaInfo> {
        private Creator() {
        }

        public Creator(ConstructorMarker marker) {
            this();
        }

        @Override
        public ArmadaInfo createFromParcel(Parcel parcel) {
            return createInfo(parcel);
        }

        @Override
        public ArmadaInfo[] newArray(int size) {
            return newInfoArray(size);
        }

        public ArmadaInfo createInfo(Parcel parcel) {
            Checks.checkParameterIsNotNull(parcel, StringDecoder.decode("EQVABlJd"));
            return new ArmadaInfo(parcel);
        }

        public ArmadaInfo[] newInfoArray(int size) {
            return new ArmadaInfo[size];
        }
    }

    public static final Creator CREATOR = new Creator(null);

    /**
     * Defaults to 0, and message defaults to null, until a setter or the Parcel constructor fills
     * them.
     */
    private int code;
    private String message;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArmadaInfo() {
    }

    /**
     * Reads the code and then the message, matching the write order in writeToParcel. Reordering
     * either side would misread the fields.
     */
    protected ArmadaInfo(Parcel in) {
        Checks.checkParameterIsNotNull(in, StringDecoder.decode("CAo="));
        code = in.readInt();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Checks.checkParameterIsNotNull(dest, StringDecoder.decode("BQFBEQ=="));
        dest.writeInt(code);
        dest.writeString(message);
    }

    // The short names ArmadaEvents uses: ccc(String) the message, ccc(int) the code, ccm() a copy.
    public final void ccc(String message) {
        setMessage(message);
    }

    public final void ccc(int code) {
        setCode(code);
    }

    public final ArmadaInfo ccm() {
        return copy();
    }

    // ...and the ones ArmadaActivityTracker reads with: ccc() the code, cco() the message.
    public final int ccc() {
        return getCode();
    }

    public final String cco() {
        return getMessage();
    }

    /**
     * Copies both fields into a new instance. The message reference is shared, but because String
     * is immutable, setting a field on one copy leaves the other unchanged.
     */
    public final ArmadaInfo copy() {
        ArmadaInfo copyObj = new ArmadaInfo();
        copyObj.code = code;
        copyObj.message = message;
        return copyObj;
    }

}
