/*
 * Opens a URI in a Custom Tab on the browser package chosen by BrowserPackageResolver. If that is
 * not possible it falls back to the caller's FallbackHandler or, without one, to
 * UrlOpener.openInBrowser. The returned decoded string tells which path ran, with the package name
 * appended on success.
 */
package app.tracking;

import app.components.TabLauncherActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabsHelper {
    private static final String EXTRA_KEY = StringDecoder.decode("");

    public interface FallbackHandler {
        void onFallback(Context context, Uri uri);
    }

    public static String launch(Context context, CustomTabsIntent intent, Uri uri, @Nullable FallbackHandler handler, UrlOpener.LaunchOptions options) {
        String packageName = BrowserPackageResolver.findBrowserPackage(context);
        // An exception thrown while launching is printed and the method goes on to the fallback
        // below, so a failed launch still opens the URI somewhere.
        if (packageName != null && intent != null) {
            try {
                intent.intent.setPackage(packageName);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // This path therefore starts TabLauncherActivity in a new task and passes it
                // neither the tab intent nor the URI.
                if (!(context instanceof Activity)) {
                    Intent launchIntent = new Intent();
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.setClass(context, TabLauncherActivity.class);
                    context.startActivity(launchIntent);
                } else {
                    // Before the tab opens, this extra is set to a Uri made of a decoded prefix
                    // and this app's package name.
                    intent.intent.putExtra(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + context.getApplicationContext().getPackageName()));
                    intent.launchUrl(context, uri);
                }
                return StringDecoder.decode("") + packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            handler.onFallback(context, uri);
            return StringDecoder.decode("");
        }
        UrlOpener.getInstance().openInBrowser(context, uri.toString(), options);
        return StringDecoder.decode("");
    }
}
