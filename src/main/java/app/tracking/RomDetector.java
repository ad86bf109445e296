package app.tracking;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

/**
 * Detects whether the device supports vendor push.
 */
public class RomDetector {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String VENDOR_PACKAGE = StringDecoder.decode("");
    private static final String FALLBACK_PROP = StringDecoder.decode("");

    private static final String PRIMARY_PROP = StringDecoder.decode("");

    // Packages resolved for the vendor push intent on this device
    private static HashSet<String> resolvedPackages = new HashSet<String>();

    /**
     * Cached result of RomDetector.isTargetRom().
     */
    private static Boolean cachedResult = null;

    public RomDetector() {
    }

    public static boolean hasPushProperty() {
        return !TextUtils.isEmpty(readSystemProperty(PRIMARY_PROP));
    }

    /**
     * Checks if the device's manufacturer matches and the vendor package is available.
     *
     * @return true if brand supported by vendor's native support implementation.
     */
    public static boolean isBrandSupported() {
        return StringDecoder.decode("").equals(Build.MANUFACTURER) && hasResolvedPackage(VENDOR_PACKAGE);
    }

    public static boolean isTargetRom() {
        if (cachedResult == null) {
            cachedResult = checkRomFlag();
        }
        return cachedResult;
    }

    private static boolean checkRomFlag() {
        boolean result = false;

        // Check if the class is present
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            if (clazz != null) {
                result = true;
            }
        } catch (ClassNotFoundException ignored) {
        }

        // Fall back to the system property since the class isn't present
        if (!result) {
            final String flag = readSystemProperty(FALLBACK_PROP);
            result = !TextUtils.isEmpty(flag);
        }

        return result;
    }

    private static boolean hasResolvedPackage(String targetPackage) {
        if (resolvedPackages.size() == 0) {
            loadResolvedPackages();
        }
        if (resolvedPackages.size() > 0) {
            return resolvedPackages.contains(targetPackage);
        }

        // Nothing resolved; look the package up directly.
        return isPackageInstalled(targetPackage);
    }

    /**
     * Collects the packages whose activities handle the vendor push intent.
     */
    private static void loadResolvedPackages() {
        // Clear for re-scan
        resolvedPackages.clear();

        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        try {
            List<ResolveInfo> list = AppContext.getContext().getPackageManager()
                    .queryIntentActivities(intent, 0);
            for (ResolveInfo info : list) {
                String packageName = info.activityInfo.packageName;
                resolvedPackages.add(packageName);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks if application package is installed on this device or not.
     *
     * @param packageName   The package name.
     * @return True if found.
     */
    private static boolean isPackageInstalled(String packageName) {
        try {
            AppContext.getContext().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Reads a device property through a reflective method of Build.
     *
     * @param propertyKey
     *            Key of property to read.
     * @return The property's value on success; otherwise null.
     */
    private static String readSystemProperty(String propertyKey) {
        try {
            Class<?> systemPropertiesClass = Build.class;
            Method getMethod = systemPropertiesClass.getDeclaredMethod(
                    StringDecoder.decode(""), String.class);
            getMethod.setAccessible(true);
            final Object obj = getMethod.invoke(Build.class, propertyKey);
            final String result = String.valueOf(obj);
            LogDispatcher.info(LOG_TAG, StringDecoder.decode("") + propertyKey + StringDecoder.decode("") + result);
            if (StringDecoder.decode("").equals(result) || StringDecoder.decode("").equals(result)) {
                return null;// Treat as not found
            }
            // Return property value if all is well
            return result;
        } catch (Exception e) {
            LogDispatcher.verbose(LOG_TAG, StringDecoder.decode("") + e.toString());
        }
        return null;
    }
}
