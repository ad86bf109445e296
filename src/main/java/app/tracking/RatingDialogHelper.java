/*
 * Shows the rating dialog and keeps its once-only state in the MARK_DLG_KV store. show attaches a
 * star listener that logs the rating, sends low ratings to feedback and high ones to the store
 * page, and then records the dialog version and that the dialog was shown. shouldShow combines the
 * remote switch with that shown flag, so it returns false once show has run.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

public final class RatingDialogHelper {
    public static final RatingDialogHelper INSTANCE = new RatingDialogHelper();

    private RatingDialogHelper() {
    }

    public static final void show(final Context context) {
        Checks.checkNotNullParameter(context, "context");
        final MarkDialog markDialog = new MarkDialog(context);
        markDialog.setStarListener(new MarkDialog.OnStarSelectedListener() {
            @Override
            public void onStarSelected(int i) {
                Logger9 logger9 = Logger9.instance;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("action", "click");
                hashMap.put("click_record", "rating");
                hashMap.put("rating_record", i);
                logger9.send("rating_popup", hashMap);
                // Ratings below the remote minimum open feedback. For example, with a minimum of
                // 4, three stars open feedback, and four open the store page and set the five-star
                // flag.
                if (i < MarkDialog.Companion.getMinStoreRating()) {
                    StoreLauncher.instance.showFeedback(context);
                } else {
                    StoreLauncher.instance.openStorePage(context, "com.lorsalin.scratch.coin.money.go.win");
                    RatingDialogHelper.recordRated(RatingDialogHelper.INSTANCE);
                }
                // Dismissing the dialog also fires RatingDismissListener.
                markDialog.dismiss();
            }
        });
        markDialog.setOnDismissListener(RatingDismissListener.INSTANCE);
        markDialog.show();
        // The version and the shown flag are saved as soon as the dialog opens, whether or not a
        // star is picked.
        INSTANCE.saveDialogVersion();
        INSTANCE.markDialogShown();
    }

    /**
     * Shows the dialog on the next screen that comes to the front, e.g. the one under a page that
     * has just finished, so the dialog is not tied to the closing page.
     */
    public static final void showOnNextResume(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Unregisters before showing, so only the first activity that resumes gets the
                // dialog.
                application.unregisterActivityLifecycleCallbacks(this);
                show(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * True only while the remote switch is on and the shown flag has not yet been stored.
     */
    public static final boolean shouldShow() {
        return RemoteConfigHelper.instance.isMarkDialogOpen() && !INSTANCE.isDialogShown();
    }

    private final void markDialogShown() {
        BaseStorage.Companion.getInstance("MARK_DLG_KV").putBoolean("IS_HAS_SHOW_MARK_DIALOG", true);
    }

    private final boolean isDialogShown() {
        return BaseStorage.Companion.getInstance("MARK_DLG_KV").getBoolean("IS_HAS_SHOW_MARK_DIALOG", false);
    }

    private final void markGaveFiveStar() {
        BaseStorage.Companion.getInstance("MARK_DLG_KV").putBoolean("IS_HAS_GIVE_FIVE_STAR", true);
    }

    public static final void recordRated(RatingDialogHelper ratingDialogHelper) {
        ratingDialogHelper.markGaveFiveStar();
    }

    private final void saveDialogVersion() {
        // Stores a fixed version number each time the dialog is shown.
        BaseStorage.Companion.getInstance("MARK_DLG_KV").putInt("MARK_DLG_VERSION", 133);
    }
}
