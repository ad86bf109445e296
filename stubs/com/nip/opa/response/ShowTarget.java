// Stand-in for the com.nip push SDK (not the real SDK): only the members this app calls, no network.
package com.nip.opa.response;

import android.os.Parcel;

/** Which devices a push is for: one optional dimension per device/app property. */
public class ShowTarget {
    private Dimension projectId;
    private Dimension applicationId;
    private Dimension serverUrl;
    private Dimension model;
    private Dimension manufacturer;
    private Dimension language;
    private Dimension channelName;
    private Dimension regionCode;
    private Dimension channelConfigVersion;
    private Dimension channelMajorVersion;
    private Dimension serverConfigVersion;
    private Dimension serverMajorVersion;
    private Dimension pushEnabled;
    private ComparableDimension accessKey;
    private ComparableDimension channelMinorVersion;
    private ComparableDimension locale;
    private ComparableDimension sdkVersion;
    private ComparableDimension serverConfig;
    private ComparableDimension serverMinorVersion;

    public Dimension getProjectId() {
        return projectId;
    }

    public Dimension getApplicationId() {
        return applicationId;
    }

    public Dimension getServerUrl() {
        return serverUrl;
    }

    public Dimension getModel() {
        return model;
    }

    public Dimension getManufacturer() {
        return manufacturer;
    }

    public Dimension getLanguage() {
        return language;
    }

    public Dimension getChannelName() {
        return channelName;
    }

    public Dimension getRegionCode() {
        return regionCode;
    }

    public Dimension getChannelConfigVersion() {
        return channelConfigVersion;
    }

    public Dimension getChannelMajorVersion() {
        return channelMajorVersion;
    }

    public Dimension getServerConfigVersion() {
        return serverConfigVersion;
    }

    public Dimension getServerMajorVersion() {
        return serverMajorVersion;
    }

    public Dimension getPushEnabled() {
        return pushEnabled;
    }

    public ComparableDimension getAccessKey() {
        return accessKey;
    }

    public ComparableDimension getChannelMinorVersion() {
        return channelMinorVersion;
    }

    public ComparableDimension getLocale() {
        return locale;
    }

    public ComparableDimension getSdkVersion() {
        return sdkVersion;
    }

    public ComparableDimension getServerConfig() {
        return serverConfig;
    }

    public ComparableDimension getServerMinorVersion() {
        return serverMinorVersion;
    }

    void write(Parcel dest) {
        dest.writeInt(projectId != null ? 1 : 0);
        if (projectId != null) {
            projectId.write(dest);
        }
        dest.writeInt(applicationId != null ? 1 : 0);
        if (applicationId != null) {
            applicationId.write(dest);
        }
        dest.writeInt(serverUrl != null ? 1 : 0);
        if (serverUrl != null) {
            serverUrl.write(dest);
        }
        dest.writeInt(model != null ? 1 : 0);
        if (model != null) {
            model.write(dest);
        }
        dest.writeInt(manufacturer != null ? 1 : 0);
        if (manufacturer != null) {
            manufacturer.write(dest);
        }
        dest.writeInt(language != null ? 1 : 0);
        if (language != null) {
            language.write(dest);
        }
        dest.writeInt(channelName != null ? 1 : 0);
        if (channelName != null) {
            channelName.write(dest);
        }
        dest.writeInt(regionCode != null ? 1 : 0);
        if (regionCode != null) {
            regionCode.write(dest);
        }
        dest.writeInt(channelConfigVersion != null ? 1 : 0);
        if (channelConfigVersion != null) {
            channelConfigVersion.write(dest);
        }
        dest.writeInt(channelMajorVersion != null ? 1 : 0);
        if (channelMajorVersion != null) {
            channelMajorVersion.write(dest);
        }
        dest.writeInt(serverConfigVersion != null ? 1 : 0);
        if (serverConfigVersion != null) {
            serverConfigVersion.write(dest);
        }
        dest.writeInt(serverMajorVersion != null ? 1 : 0);
        if (serverMajorVersion != null) {
            serverMajorVersion.write(dest);
        }
        dest.writeInt(pushEnabled != null ? 1 : 0);
        if (pushEnabled != null) {
            pushEnabled.write(dest);
        }
        dest.writeInt(accessKey != null ? 1 : 0);
        if (accessKey != null) {
            accessKey.write(dest);
        }
        dest.writeInt(channelMinorVersion != null ? 1 : 0);
        if (channelMinorVersion != null) {
            channelMinorVersion.write(dest);
        }
        dest.writeInt(locale != null ? 1 : 0);
        if (locale != null) {
            locale.write(dest);
        }
        dest.writeInt(sdkVersion != null ? 1 : 0);
        if (sdkVersion != null) {
            sdkVersion.write(dest);
        }
        dest.writeInt(serverConfig != null ? 1 : 0);
        if (serverConfig != null) {
            serverConfig.write(dest);
        }
        dest.writeInt(serverMinorVersion != null ? 1 : 0);
        if (serverMinorVersion != null) {
            serverMinorVersion.write(dest);
        }
    }

    static ShowTarget read(Parcel in) {
        ShowTarget t = new ShowTarget();
        t.projectId = in.readInt() != 0 ? Dimension.read(in) : null;
        t.applicationId = in.readInt() != 0 ? Dimension.read(in) : null;
        t.serverUrl = in.readInt() != 0 ? Dimension.read(in) : null;
        t.model = in.readInt() != 0 ? Dimension.read(in) : null;
        t.manufacturer = in.readInt() != 0 ? Dimension.read(in) : null;
        t.language = in.readInt() != 0 ? Dimension.read(in) : null;
        t.channelName = in.readInt() != 0 ? Dimension.read(in) : null;
        t.regionCode = in.readInt() != 0 ? Dimension.read(in) : null;
        t.channelConfigVersion = in.readInt() != 0 ? Dimension.read(in) : null;
        t.channelMajorVersion = in.readInt() != 0 ? Dimension.read(in) : null;
        t.serverConfigVersion = in.readInt() != 0 ? Dimension.read(in) : null;
        t.serverMajorVersion = in.readInt() != 0 ? Dimension.read(in) : null;
        t.pushEnabled = in.readInt() != 0 ? Dimension.read(in) : null;
        t.accessKey = in.readInt() != 0 ? ComparableDimension.read(in) : null;
        t.channelMinorVersion = in.readInt() != 0 ? ComparableDimension.read(in) : null;
        t.locale = in.readInt() != 0 ? ComparableDimension.read(in) : null;
        t.sdkVersion = in.readInt() != 0 ? ComparableDimension.read(in) : null;
        t.serverConfig = in.readInt() != 0 ? ComparableDimension.read(in) : null;
        t.serverMinorVersion = in.readInt() != 0 ? ComparableDimension.read(in) : null;
        return t;
    }
}
