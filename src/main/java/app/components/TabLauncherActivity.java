package app.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import app.tracking.UrlOpener;

/**
 * Trampoline for a custom tab asked for from a non-activity context: CustomTabsHelper starts it
 * with NEW_TASK, it opens the tab and URL that UrlOpener prepared (the in-app web page if no
 * browser takes it), then closes.
 */
public class TabLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UrlOpener opener = UrlOpener.getInstance();
        CustomTabsIntent tabsIntent = opener.getCustomTabsIntent();
        Uri url = opener.getUrl();
        if (url != null) {
            try {
                if (tabsIntent == null) {
                    throw new ActivityNotFoundException();
                }
                tabsIntent.launchUrl(this, url);
            } catch (ActivityNotFoundException e) {
                opener.openInBrowser(this, url.toString(), opener.getOptions());
            }
        }
        finish();
    }
}
