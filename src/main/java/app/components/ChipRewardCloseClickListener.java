package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.JoinPointFactory;
import org.aspectj.lang.JoinPoint;
import app.tracking.UnaryBlock;
import app.tracking.ViewLongClickHookTask;

public final class ChipRewardCloseClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart pointcut;

    static {
        initPointcut();
    }

    ChipRewardCloseClickListener( ChipPopActivity activity) {
		this.activity = activity;
	}

    /**
     * Runs once, from the static initializer. It describes an execution of onClick(View), which
     * each click's join point refers to.
     */
    private static void initPointcut() {
        JoinPointFactory factory;
        pointcut = (factory = new JoinPointFactory("ChipPopAct.kt", ChipRewardCloseClickListener.class)).makeStaticPart(
                "method-execution",
                factory.makeMethodSignature(
                        "11",
                        "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.game.view.ChipPopAct$init$1",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                ),
                99
        );
    }

    public static final void handleClick(ChipRewardCloseClickListener listener, View view, JoinPoint joinPoint) {

        // This only starts the popup's exit sequence. The click event is sent afterwards, and
        // trackEvent still reads the balances from chip_list_view.
        listener.activity.finish();
		ChipPopActivity.trackEventWithParams(listener.activity,"puzzle_mystery_click", (UnaryBlock) CloseEventLambda.INSTANCE);
	}

	@Override
	public final void onClick(View view) {
		JoinPoint point1 = JoinPointFactory.makeJoinPoint(pointcut, this, this, view);
		ClickInterceptor.getInstance().hookClick(new ViewLongClickHookTask(new Object[]{this, view, point1})
				.linkClosureAndJoinPoint(69648));
	}


	final ChipPopActivity activity;
}
