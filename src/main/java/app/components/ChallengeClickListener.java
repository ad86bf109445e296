/*
 * Click handler for the accept button on event popups. A click is wrapped the same way as the
 * other fight listeners: a join point from the shared static part, the listener and the view go
 * into a ViewSelectHookTask that ClickInterceptor receives. startMatchingWait holds the click
 * body: it switches the screen to a matching state, then posts a DelayedAcceptRunnable on the
 * title view so that the accept happens 3000 ms later.
 */
package app.components;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsalin.scratch.coin.money.go.win.R;

import app.tracking.AppIds;
import app.tracking.ClickInterceptor;
import app.tracking.Checks;
import app.tracking.FighterInfo;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ViewSelectHookTask;

public final class ChallengeClickListener implements View.OnClickListener {

    /**
     * Created once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final FightReceiveActivity activity;
    final FighterInfo fighterInfo;
    final String type;

    static {
        initJoinPoint();
    }

    ChallengeClickListener(FightReceiveActivity activity, FighterInfo fighterInfo, String type) {
        this.activity = activity;
        this.fighterInfo = fighterInfo;
        this.type = type;
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("CPFightReceiveAct.kt", ChallengeClickListener.class);
        clickJoinPoint = factory.makeAround("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.CPFightReceiveAct$onCreate$2", "android.view.View", "it", "", "void"), 118);
    }

    // Shows the matching state, then accepts after a delay unless the activity has closed meanwhile.
    public static final void startMatchingWait(ChallengeClickListener listener, View v, JoinPoint joinPoint) {

        // Views come from the activity's cache, so repeated lookups of the same id return the same
        // object.
        TextView tv_fight_title = (TextView) listener.activity.findCachedView(AppIds.ViewIds.tv_fight_title);
        Checks.checkNotNullExpressionValue(tv_fight_title, "tv_fight_title");
        tv_fight_title.setText(listener.activity.getString(R.string.ey));

        LottieAnimationView iv_fight_matching = (LottieAnimationView) listener.activity.findCachedView(AppIds.ViewIds.iv_fight_matching);
        // setupMatchingAnimation already loaded this animation and set it to repeat without end,
        // so it loops for the whole wait.
        iv_fight_matching.playAnimation();

        TextView btn_accept = (TextView) listener.activity.findCachedView(AppIds.ViewIds.btn_accept);
        Checks.checkNotNullExpressionValue(btn_accept, "btn_accept");
        btn_accept.setVisibility(View.GONE);

        TextView btn_reject = (TextView) listener.activity.findCachedView(AppIds.ViewIds.btn_reject);
        Checks.checkNotNullExpressionValue(btn_reject, "btn_reject");
        // Both buttons are gone during the wait, so no second accept and no decline can be clicked
        // while the delayed accept is pending; the post that follows schedules it on the title
        // view.
        btn_reject.setVisibility(View.GONE);

        ((TextView) listener.activity.findCachedView(AppIds.ViewIds.tv_fight_title)).postDelayed(new DelayedAcceptRunnable(listener), 3000L);

    }

    @Override
    public final void onClick(View v) {

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ChallengeClickListener.clickJoinPoint, this, this, v);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        Object[] arguments = new Object[3];
        arguments[0] = this;
        arguments[1] = v;
        arguments[2] = joinPoint;

        ViewSelectHookTask task = new ViewSelectHookTask(arguments);

        clickInterceptor.hookClick(task.linkClosureAndJoinPoint(69648));

    }
}
