package app.components;

import android.view.View;

import app.tracking.ChipPopManager;
import app.tracking.ClickInterceptor;
import app.tracking.JoinPointFactory;
import org.aspectj.lang.JoinPoint;
import app.tracking.ViewFocusHookTask;
import app.tracking.WebPageUrls;
import app.web.CPWebActivity;

public final class GotChipClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart pointcut;

    static {
        initPointcut();
    }

    GotChipClickListener(ChipPopActivity activity) {
        this.activity = activity;
    }


    /**
     * Runs once, from the static initializer. It describes an execution of onClick(View) that each
     * click's join point reuses.
     */
    private static void initPointcut() {
        JoinPointFactory factory;
        pointcut = (factory = new JoinPointFactory("ChipPopAct.kt", GotChipClickListener.class)).makeStaticPart(
                "method-execution",
                factory.makeMethodSignature(
                        "11",
                        "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.game.view.ChipPopAct$gotTheChip$1",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                ),
                184
        );
    }

    public static final void handleClick(GotChipClickListener listener, View view, JoinPoint joinPoint) {

        if (!ChipPopManager.INSTANCE.hasOpenChipActPage()) {
			// 显示并定位到抽筹页面
			ChipPopActivity.setPendingFinish(listener.activity, true);
			CPWebActivity.launcher.start(
					listener.activity, 
					WebPageUrls.INSTANCE.fragmentUrl(), 
					7, 
					"main"
			);
			// Recorded after launching, so any later click, in this popup or another, takes the
			// plain finish branch.
			ChipPopManager.INSTANCE.setHasOpenChipActPage(true);
		} else {
			// 如果已经显示过，则直接finish
			listener.activity.finish();
		}
    }

    @Override
    public final void onClick(View view) {
        JoinPoint point0 = JoinPointFactory.makeJoinPoint(pointcut, this, this, view);
        ClickInterceptor.getInstance().hookClick(new ViewFocusHookTask(new Object[]{this, view, point0})
                .linkClosureAndJoinPoint(69648));
    }

    final ChipPopActivity activity;
}
