/*
 * Opens an ad link, preferring an external app over the in-app web view. The external path needs
 * two things: the ad template's closeTarget equals closeTargetNone, and the lowercased link starts
 * with one of two prefixes. If launchMode is positive, the intent is started directly. Otherwise
 * it is pinned to the first resolving activity's package. Every other case falls through to
 * CPWebActivity with the ad's title, including no resolver, a non-matching link, or any exception,
 * which is logged first.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.web.CPWebActivity;

import java.util.List;

public class LinkOpener {
    public static void openLink(String adID, AdSettings2 ad) {
        Context context = AppContext2.getContext();
        try {
            // Lowercasing before the prefix checks makes the match case-insensitive for the link.
            // A null link throws here, is caught, and then goes to the web view.
            if (ad.template.closeTarget == AdMeta.Constants.closeTargetNone && (adID.toLowerCase().startsWith(StringDecoder.ccc("")) || adID.toLowerCase().startsWith(StringDecoder.ccc("")))) {
                Intent intent = new Intent(StringDecoder.ccc(""), Uri.parse(adID));
                if (ad.template.launchMode > 0) {
                    ActivityLauncher.startSafely(context, intent);
                    return;
                }
                // When no activity resolves the intent, the loop in this block does not return,
                // and the code below opens the web view.
                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
                if (resolveInfos.size() > 0) {
                    intent.setPackage(resolveInfos.get(0).activityInfo.packageName);
                    ActivityLauncher.startSafely(context, intent);
                    return;
                }
            }
        } catch (Exception e) {
            AppLog2.logError(e);
        }
        CPWebActivity.launcher.open(context, adID, 0, ad.title);
    }
}
