/*
 * Process-wide cache of the app's package name, filled from a Context passed to
 * resolvePackageName.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

public final class PackageNameProvider {
    private static String packageName;

    public static final PackageNameProvider instance = new PackageNameProvider();

    private PackageNameProvider() {
    }


    /**
     * Refetches while the cache is null or empty; once it is non-empty, every later context gets
     * that first stored name.
     */
    public final String resolvePackageName(Context context) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        String result = packageName;
        if (result == null) {
            Checks.throwNpe();
        }
        return result;
    }
}
