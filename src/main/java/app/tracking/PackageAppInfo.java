/*
 * Supplies the app's label, package name, version name and version code as a reporter, taking each
 * value first from its cached field, then from the wrapped fallback reporter, then from the
 * package manager of SessionTracker.application. Each getter caches what it finds, so later calls
 * return the same value without another lookup. send gathers all four values through the getters,
 * adds them and one more entry to the caller's property map, and passes the call on to the
 * fallback; with no fallback it sends nothing.
 */
package app.tracking;

import android.content.pm.PackageInfo;

import java.util.Map;

public class PackageAppInfo extends Reporter2 {
    private String packageName;
    private String label;
    private String versionName;
    /**
     * -1 marks the version code as not yet resolved; getPriority tests both this field and the
     * fallback's result against it.
     */
    private int versionCode = -1;
    /**
     * Wrapped reporter that is asked before the package manager and receives every send; may be
     * null.
     */
    private Reporter2 fallback;

    PackageAppInfo(Reporter2 fallback) {
        this.fallback = fallback;
    }

    @Override
    public String getName() {
        // Lookup order is the cached label, then the fallback's name, then the app's label
        // resource. A null result is not cached, so each later call retries all three steps.
        if (label != null) {
            return label;
        }
        if (fallback != null && fallback.getName() != null) {
            label = fallback.getName();
            return label;
        }
        if (SessionTracker.application != null) {
            try {
                PackageInfo packageInfo = SessionTracker.application
                        .getPackageManager()
                        .getPackageInfo(SessionTracker.application.getPackageName(), 0);
                // labelRes is a resource id; if it cannot be resolved, getString throws, and the
                // catch below leaves label null and returns null.
                int labelRes = packageInfo.applicationInfo.labelRes;
                label = SessionTracker.application.getResources().getString(labelRes);
                return label;
            } catch (Exception e) {
                // Any lookup failure is only printed, and the method falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getKey() {
        // Same three-step lookup as getName, ending at the package name the package manager
        // reports for this app.
        if (packageName != null) {
            return packageName;
        }
        if (fallback != null && fallback.getKey() != null) {
            packageName = fallback.getKey();
            return packageName;
        }
        if (SessionTracker.application != null) {
            try {
                PackageInfo packageInfo = SessionTracker.application
                        .getPackageManager()
                        .getPackageInfo(SessionTracker.application.getPackageName(), 0);
                packageName = packageInfo.packageName;
                return packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getGroup() {
        // Same lookup again for the version name; a null versionName from the package manager is
        // returned as null and retried on the next call.
        if (versionName != null) {
            return versionName;
        }
        if (fallback != null && fallback.getGroup() != null) {
            versionName = fallback.getGroup();
            return versionName;
        }
        if (SessionTracker.application != null) {
            try {
                PackageInfo packageInfo = SessionTracker.application
                        .getPackageManager()
                        .getPackageInfo(SessionTracker.application.getPackageName(), 0);
                versionName = packageInfo.versionName;
                return versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getPriority() {
        // A fallback returning -1 is skipped, and a failed lookup returns 0 without caching, so
        // the next call tries the package manager again.
        if (versionCode != -1) {
            return versionCode;
        }
        if (fallback != null && fallback.getPriority() != -1) {
            versionCode = fallback.getPriority();
            return versionCode;
        }
        if (SessionTracker.application != null) {
            try {
                PackageInfo packageInfo = SessionTracker.application
                        .getPackageManager()
                        .getPackageInfo(SessionTracker.application.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                return versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void send(String type, String name, Map<String, Object> props) {
        // All four values are resolved before the fallback check, so the caches fill even when
        // there is nobody to send to.
        String label = getName();
        String pkg = getKey();
        String version = getGroup();
        int versionCode = getPriority();
        if (fallback != null) {
            // The caller's map is changed in place, so it must be non-null and mutable; existing
            // entries under these keys are overwritten.
            props.put(StringDecoder.decode(""), label);
            props.put(StringDecoder.decode(""), pkg);
            props.put(StringDecoder.decode(""), version);
            props.put(StringDecoder.decode(""), versionCode);
            props.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // Type and name pass through unchanged; only the property map is enriched.
            fallback.send(type, name, props);
        }
    }
}
