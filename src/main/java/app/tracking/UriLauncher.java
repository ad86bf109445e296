/*
 * Opens a URL in an external activity, preferring one fixed package when that package can handle
 * the link. openUri resolves an intent for the URL and checks whether targetPackage is among the
 * default-category handlers. If it is, the intent is pinned to that package; otherwise the system
 * picks a handler.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public final class UriLauncher {
    private static String targetPackage = StringDecoder.decode("");
    public static final UriLauncher INSTANCE = new UriLauncher();

    static {
        targetPackage = StringDecoder.decode("");
    }

    private UriLauncher() {
    }

    public final void openUri(Context context, String public_url) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(public_url, StringDecoder.decode(""));
        PackageManager packageManager = context.getPackageManager();
        Intent browserIntent = new Intent(StringDecoder.decode(""));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent.
        browserIntent.setFlags(268435456);
        browserIntent.setData(Uri.parse(public_url));
        // resolveActivity returns null when nothing can open the URL. In that case the code skips
        // this branch and checks the intent again in the else branch below.
        if (browserIntent.resolveActivity(packageManager) != null) {
            boolean containsPackage = false;
            List<ResolveInfo> packageList = packageManager.queryIntentActivities(browserIntent, 65536);
            context.getPackageManager().queryIntentActivities(browserIntent, 65536);
            for (ResolveInfo info : packageList) {
                // Stops at the first handler whose package name equals targetPackage.
                if (Checks.areEqual((Object) info.activityInfo.packageName, (Object) targetPackage)) {
                    containsPackage = true;
                    break;
                }
            }
            // Without a match the intent stays unpinned, so the system default or its chooser
            // handles the URL.
            if (containsPackage) {
                browserIntent.setPackage(targetPackage);
            }
            context.startActivity(browserIntent);
        } else {
            browserIntent.setData(Uri.parse(public_url));
            if (browserIntent.resolveActivity(packageManager) != null) {
                context.startActivity(browserIntent);
            }
        }
        return;
    }
}
