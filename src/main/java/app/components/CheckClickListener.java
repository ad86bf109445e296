package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.DialogShowTask;
import app.tracking.JoinPointFactory;
import org.aspectj.lang.JoinPoint;
import app.tracking.UnaryBlock;

public final class CheckClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart pointcut;

    static {
        initPointcut();
    }

    CheckClickListener(ChipPopActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs once, from the static initializer. It describes one execution of onClick(View), so that
     * every click builds its join point from this shared static part.
     */
    private static void initPointcut() {
        JoinPointFactory factory;
        pointcut = (factory = new JoinPointFactory("ChipPopAct.kt", CheckClickListener.class)).makeStaticPart(
                "method-execution",
                factory.makeMethodSignature(
                        "11",
                        "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.game.view.ChipPopAct$init$4",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                ),
                124
        );
    }

    public static final void handleClick(CheckClickListener listener, View it, JoinPoint joinPoint) {
        ChipPopActivity.showChipDialogFor(listener.activity);
        ChipPopActivity.trackEventWithParams(listener.activity,"puzzle_mystery_click", (UnaryBlock) CheckEventLambda.INSTANCE);
    }

    @Override
    public final void onClick(View view) {
        // The join point uses this listener as both this and target, and the clicked view as the
        // single argument.
        JoinPoint point0 = JoinPointFactory.makeJoinPoint(pointcut, this, this, view);
        ClickInterceptor.getInstance().hookClick(new DialogShowTask(new Object[]{this, view, point0})
                .linkClosureAndJoinPoint(69648));
    }

    final ChipPopActivity activity;
}
