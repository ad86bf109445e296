// Stand-in for the com.nip push SDK (not the real SDK): only the members this app calls, no network.
package com.nip.p;

import android.os.Parcel;
import android.os.Parcelable;

/** Where the client key store for mutual TLS is found: path type, file path and its password. */
public class TrustMeta implements Parcelable {
    private final String pathType;
    private final String filePath;
    private final String password;

    public TrustMeta(String pathType, String filePath, String password) {
        this.pathType = pathType;
        this.filePath = filePath;
        this.password = password;
    }

    protected TrustMeta(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    public String getPathType() {
        return pathType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pathType);
        dest.writeString(filePath);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrustMeta> CREATOR = new Creator<TrustMeta>() {
        @Override
        public TrustMeta createFromParcel(Parcel in) {
            return new TrustMeta(in);
        }

        @Override
        public TrustMeta[] newArray(int size) {
            return new TrustMeta[size];
        }
    };
}
