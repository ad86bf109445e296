/*
 * Handles clicks on the GDPR accept image. onClick builds a join point from the static aspect info
 * and passes it, wrapped in a PopupTask, to ClickInterceptor. The accept work itself is in
 * onAcceptClick: it stops and hides the start image, hides the policy text, marks the page
 * accepted, reports through the page's assist and callback, logs the click and stores the
 * "CP_GDPR_ACCEPT" flag, so later calls to GdprPage.show skip the page.
 */
package app.tracking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import org.aspectj.lang.JoinPoint;

final class GdprAcceptListener implements View.OnClickListener {
    private static JoinPoint.StaticPart aspectInfo = null;
    final GdprPage gdprPage;
    final ConstraintLayout layout;

    static {
        // Built once when the class loads, so every click reuses the same static part.
        initAspectInfo();
    }

    GdprAcceptListener(GdprPage gdprPage, ConstraintLayout constraintLayout) {
        this.gdprPage = gdprPage;
        this.layout = constraintLayout;
    }

    private static void initAspectInfo() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("CPLaunchWidget.kt", GdprAcceptListener.class);
        aspectInfo = joinPointFactory.makeExecution("method-execution", joinPointFactory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.launch.CPLaunchWidget$showGDPR$1", "android.view.View", "it", "", "void"), 58);
    }

    static final void onAcceptClick(GdprAcceptListener gdprAcceptListener, View view, JoinPoint joinPoint) {
        ImageView iv_gdpr_start = (ImageView) gdprAcceptListener.layout.findViewById(AppIds.ViewIds.iv_gdpr_start);
        if (iv_gdpr_start != null) {
            iv_gdpr_start.clearAnimation();
        }
        ImageView iv_gdpr_start2 = (ImageView) gdprAcceptListener.layout.findViewById(AppIds.ViewIds.iv_gdpr_start);
        if (iv_gdpr_start2 != null) {
            iv_gdpr_start2.setVisibility(View.GONE);
        }
        TextView tv_policy = (TextView) gdprAcceptListener.layout.findViewById(AppIds.ViewIds.tv_policy);
        if (tv_policy != null) {
            tv_policy.setVisibility(View.GONE);
        }
        // Set before the callback runs, so a later dismissIfNotAccepted no longer reports.
        GdprPage.setGdprAccepted(gdprAcceptListener.gdprPage, true);
        GdprPage.getAssist(gdprAcceptListener.gdprPage).trackRequest();
        GdprPage.GdprCallback callback = GdprPage.getCallback(gdprAcceptListener.gdprPage);
        if (callback != null) {
            callback.onAccept();
        }
        Logger9.instance.putParam("gdpr_page", "action", "click");
        // GdprPage.show reads this key with a default of false.
        BaseStorage.companion.getDefault().putBoolean("CP_GDPR_ACCEPT", true);
    }

    @Override
    public final void onClick(View view) {
        // The array holds the listener, the view and the join point, in that order.
        ClickInterceptor.getInstance().hookClick(new PopupTask(new Object[]{this, view, JoinPointFactory.makeJoinPoint(aspectInfo, this, this, view)}).linkClosureAndJoinPoint(69648));
    }
}
