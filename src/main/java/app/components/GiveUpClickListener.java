package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.JoinPointFactory;
import org.aspectj.lang.JoinPoint;
import app.tracking.UnaryBlock;
import app.tracking.ViewBindAction4;

public final class GiveUpClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart pointcut;

    static {
        initPointcut();
    }

    GiveUpClickListener( ChipPopActivity activity) {
		this.activity = activity;
	}

    /**
     * Runs once, from the static initializer. It builds the shared static part describing
     * onClick(View), from which every click creates its join point.
     */
    private static void initPointcut() {
        JoinPointFactory factory;
        pointcut = (factory = new JoinPointFactory("ChipPopAct.kt", GiveUpClickListener.class)).makeStaticPart(
                "method-execution",
                factory.makeMethodSignature(
                        "11",
                        "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.game.view.ChipPopAct$init$2",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                ),
                106
        );
    }

    public static final void handleClick(GiveUpClickListener listener, View view, JoinPoint joinPoint) {

        // The event is sent after the finish request. The activity's views are still read for the
        // balance fields.
        listener.activity.finish();
		ChipPopActivity.trackEventWithParams(listener.activity,"puzzle_mystery_click", (UnaryBlock) GiveUpEventLambda.INSTANCE);
	}

	@Override
	public final void onClick(View view) {
		JoinPoint point1 = JoinPointFactory.makeJoinPoint(pointcut, this, this, view);
		ClickInterceptor.getInstance().hookClick(new ViewBindAction4(new Object[]{this, view, point1})
				.linkClosureAndJoinPoint(69648));
	}


	final ChipPopActivity activity;
}
