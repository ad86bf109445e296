package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.Iterator;
import java.util.List;

public final class StoreLauncher {
    public static final StoreLauncher instance = new StoreLauncher();

    private StoreLauncher() {
    }

    public final void showFeedback(Context context) {
        Checks.checkParameter(context, "context");
        EmailFeedbackChooser dialog = new EmailFeedbackChooser(context, RemoteConfigHelper.instance.getFeedbackMail());
        // The subject is the string resource R.string.a7 followed by " Feedback".
        dialog.setSubject(context.getResources().getString(R.string.a7) + " Feedback");
        dialog.showChooser();
    }

    public final void openStorePage(Context context, String packageName) {
        Intent goToMarket;
        Checks.checkParameter(context, "context");
        Checks.checkParameter(packageName, "packageName");
        PackageManager pm = context.getPackageManager();
        goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("market://details?id=" + packageName));
        if (goToMarket.resolveActivity(pm) != null) {
            // MATCH_DEFAULT_ONLY limits the results to activities that accept CATEGORY_DEFAULT,
            // the ones startActivity can pick for an implicit intent.
            List<ResolveInfo> resolveList = pm.queryIntentActivities(goToMarket, PackageManager.MATCH_DEFAULT_ONLY);
            context.getPackageManager().queryIntentActivities(goToMarket, PackageManager.MATCH_DEFAULT_ONLY);
            Iterator<ResolveInfo> itr = resolveList.iterator();
            boolean found = false;
            while (itr.hasNext()) {
                ResolveInfo res = itr.next();
                String packageNameRes = res.activityInfo.packageName;
                if (Checks.areEqual(packageNameRes, "com.android.vending")) {
                    found = true;
                    break;
                }
            }
            if (found) {
                goToMarket.setPackage("com.android.vending");
            }
            context.startActivity(goToMarket);
        } else {
            // The same intent is reused with only its data swapped. It is started only if
            // something resolves the web URL, which avoids ActivityNotFoundException.
            goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (goToMarket.resolveActivity(pm) != null) {
                context.startActivity(goToMarket);
            }
        }
    }
}
