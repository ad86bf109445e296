/*
 * Process-wide singleton that opens a URI either through CustomTabsHelper or in the app's
 * WebViewActivity. open and openInBrowser first rebuild the URI with buildUri and store it, with
 * the options, in shared fields. buildUri adds the app's package name and version as query
 * parameters when they are absent. getUrl, getOptions and getCustomTabsIntent report the fields as
 * the last call left them, and each call overwrites them.
 */
package app.tracking;

import app.components.WebViewActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

import java.util.ArrayList;
import java.util.Map;

public class UrlOpener {
    public static final String TAG = StringDecoder.decode("");
    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly built instance.
     */
    private static volatile UrlOpener instance = null;
    private Uri url;
    private LaunchOptions options;
    private CustomTabsIntent customTabsIntent;
    private ArrayList<LaunchListener> listeners = new ArrayList<>();

    private UrlOpener() {
    }

    public static UrlOpener getInstance() {
        if (instance == null) {
            synchronized (UrlOpener.class) {
                if (instance == null)
                    instance = new UrlOpener();
            }
        }
        return instance;
    }

    public String open(@NonNull Context context, @Nullable CustomTabsIntent customTabsIntent, @NonNull Uri uri, @Nullable CustomTabsHelper.FallbackHandler fallback, @Nullable UrlOpener.LaunchOptions options) {
        this.options = options;
        url = buildUri(context, uri);
        // With neither a tab intent nor a fallback, the URI goes straight to WebViewActivity,
        // which is where CustomTabsHelper would end up anyway.
        if (customTabsIntent == null && fallback == null)
            return openInBrowser(context, url.toString(), options);
        // Stored before launching, so getCustomTabsIntent returns it while the launch is in
        // progress.
        this.customTabsIntent = customTabsIntent;
        return CustomTabsHelper.launch(context, customTabsIntent, url, fallback, options);
    }

    /**
     * Reads the url field, so it must be called after buildUri has set it; null options give no
     * bundle.
     */
    private Bundle createBundle(LaunchOptions options) {
        if (options != null) {
            Bundle bundle = new Bundle();
            if (options != null) {
                bundle.putString(StringDecoder.decode(""), options.getTitle());
                bundle.putString(StringDecoder.decode(""), Uri.decode(url.toString()));
                bundle.putBoolean(StringDecoder.decode(""), options.isIncognito());
            }
            return bundle;
        }
        return null;
    }

    private Uri buildUri(Context context, Uri uri) {
        Uri.Builder builder = new Uri.Builder();
        Uri decoded = decodeUri(uri);
        // Copies scheme, authority, path and query from the decoded URI; a fragment is not carried
        // over.
        builder.scheme(decoded.getScheme()).path(decoded.getPath()).query(decoded.getQuery()).authority(decoded.getAuthority());
        // Example: for a URI without either parameter, both are appended. Passing the result
        // through buildUri again appends nothing, because both are then present. That is why
        // CustomTabsHelper's fallback through openInBrowser does not add them twice.
        if (decoded.getQueryParameter(StringDecoder.decode("")) == null)
            builder.appendQueryParameter(StringDecoder.decode(""), context.getPackageName());
        if (decoded.getQueryParameter(StringDecoder.decode("")) == null) {
            PackageManager manager = context.getPackageManager();
            try {
                int appVersion = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
                builder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(appVersion));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Decoded again so the returned Uri holds the unescaped form of the appended values.
        return decodeUri(builder.build());
    }

    private Uri decodeUri(Uri uri) {
        return Uri.parse(Uri.decode(uri.toString()));
    }

    public String openInBrowser(@NonNull Context context, String uri, LaunchOptions options) {
        this.options = options;
        url = buildUri(context, Uri.parse(Uri.decode(uri)));
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = createBundle(options);
        if (extras != null)
            intent.putExtras(extras);
        intent.setClass(context, WebViewActivity.class);
        // This extra holds the uri argument as given, while the bundle from createBundle carries
        // the rebuilt url.
        intent.putExtra(StringDecoder.decode(""), uri);
        context.startActivity(intent);
        return StringDecoder.decode("");
    }

    public LaunchOptions getOptions() {
        return options;
    }

    public void addListener(LaunchListener listener) {
        // A listener already present, by equals, is not added again.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(LaunchListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    public CustomTabsIntent getCustomTabsIntent() {
        return customTabsIntent;
    }

    public Uri getUrl() {
        return url;
    }

    public interface LaunchOptions {
        String getTitle();

        String getSubtitle();

        Map<String, Object> getExtras();

        LaunchAction getAction();

        boolean isIncognito();
    }

    public interface LaunchListener {
    }
}
