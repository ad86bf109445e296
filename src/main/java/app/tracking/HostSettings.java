package app.tracking;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's settings as the host hands them to the push and ad layers
 * (AppHost.getSettings(), getAppSettings() and getResolver() are this one object):
 * the channel, the accepted signatures, the FCM sender id, whether the build runs overseas,
 * and named config values with their defaults.
 */
public final class HostSettings {
    private static final String SENDER_ID_RES = "gcm_defaultSenderId";
    private static final String HOME_COUNTRY = "CN";

    private final AppHost host;

    HostSettings(AppHost host) {
        this.host = host;
    }

    /** Channel from the application meta-data (see AppHost.getChannelName()). */
    public final String getChannelName() {
        return host.getChannelName();
    }

    /**
     * Signing-certificate tokens the app accepts; null while none is configured, which
     * leaves the signature check off (SignatureGuard).
     */
    public final ArrayList<String> getSignatureList() {
        return null;
    }

    /** The FCM sender id from the app's resources (google-services values), else "". */
    public final String getSenderId() {
        Application app = host.getApplication();
        if (app == null) {
            return "";
        }
        int id = app.getResources().getIdentifier(SENDER_ID_RES, "string", app.getPackageName());
        return id != 0 ? app.getString(id) : "";
    }

    /** True when the device is outside the home market (its country is not CN). */
    public final boolean isOverseas() {
        String country = host.getCountry();
        return TextUtils.isEmpty(country) || !HOME_COUNTRY.equals(country.toUpperCase(Locale.ROOT));
    }

    /** A named config value: the app's configured string if it has one, else the default. */
    public final String resolve(String name, String def) {
        if (name == null) {
            return def;
        }
        StringLookup lookup = StringLookup.instance;
        if (lookup.contains(name)) {
            String value = lookup.lookup(name);
            if (value != null) {
                return value;
            }
        }
        return def;
    }

    public final String getUserAgent() {
        return host.getUserAgent();
    }
}
