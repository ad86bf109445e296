/*
 * Reads the app's version code and version name, caching each in Storage after the first
 * PackageManager lookup so later calls skip it. A missing package or any runtime exception during
 * lookup turns into a fallback: 0 for the code, a decoded constant for the name. getLocale joins
 * the default locale's language and country with a decoded separator.
 */
package app.tracking;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public final class PackageInfoHelper {

    private static String versionCodeKey = StringDecoder.decode("");
    private static String versionNameKey = StringDecoder.decode("");

    public static final PackageInfoHelper INSTANCE;

    private PackageInfoHelper() {
        // DO NOTHING
    }

    public final int getVersionCode() {
        int versionCode = 0;
        try {

            // -1 means nothing is cached; any cached non-negative code is returned directly.
            versionCode = Storage.Holder.getInstance().getInt(versionCodeKey, -1);

            if (versionCode == -1) {
                Context context = AppContext.getContext();
                Checks.checkNotNull(context, StringDecoder.decode(""));
                PackageManager pm = context.getPackageManager();
                Context appContext = AppContext.getContext();
                Checks.checkNotNull(appContext, StringDecoder.decode(""));
                versionCode = pm.getPackageInfo(appContext.getPackageName(), 0).versionCode;

                // Only non-negative codes are cached, so the -1 marker is never stored as a real
                // value.
                if (versionCode >= 0) {
                    Storage.Holder.getInstance().putInt(versionCodeKey, versionCode);
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // A missing package or any runtime failure, such as a failed context check, gives 0.
            versionCode = 0;
        }
        return versionCode;
    }

    public final String getVersionName() {
        String versionName;
        try {
            versionName = Storage.Holder.getInstance().getString(versionNameKey);

            // An empty cached name means nothing is stored, so the package lookup runs.
            boolean isEmpty = versionName.length() == 0;
            if (isEmpty) {
                Context context = AppContext.getContext();
                Checks.checkNotNull(context, StringDecoder.decode(""));
                PackageManager pm = context.getPackageManager();
                Context appContext = AppContext.getContext();
                Checks.checkNotNull(appContext, StringDecoder.decode(""));
                versionName = pm.getPackageInfo(appContext.getPackageName(), 0).versionName;
                if (versionName != null) {
                    Storage.Holder.getInstance().putString(versionNameKey, versionName);
                }

                // A null name is not cached and falls back to the decoded default, so the lookup
                // repeats on the next call.
                if (versionName == null) {
                    versionName = StringDecoder.decode("");
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {

            versionName = StringDecoder.decode("");
        }

        return versionName;
    }

    public final String getLocale() {
        Locale locale = Locale.getDefault();
        Checks.checkNotNull(locale, StringDecoder.decode(""));
        return locale.getLanguage() + StringDecoder.decode("") + locale.getCountry();
    }

    static {
        // Static blocks run after the static field initializers, so the keys set here are the ones
        // the getters use.
        INSTANCE = new PackageInfoHelper();
        versionCodeKey = StringDecoder.decode("");
        versionNameKey = StringDecoder.decode("");
    }
}
