/*
 * Handles the guide button in two steps keyed on the owner's rewardReady flag. onClick does not
 * act on its own: it builds a join point for the click and hands the listener, the view and the
 * join point, wrapped in RewardActionBinding, to ClickInterceptor. The click logic is in
 * handleClick. The first click logs a claim, asks the presenter to load data and flips the flag.
 * The next click logs "got", publishes a coin update, adds 10000 coin and 5 pcoin through
 * PrizeDisplay and closes the page.
 */
package app.components;

import android.view.View;

import app.tracking.AppEvent;
import app.tracking.ClickInterceptor;
import app.tracking.EventBus;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.NewUserPresenter;
import app.tracking.PrizeDisplay;
import app.tracking.RewardActionBinding;

/* compiled from: CPNewUserGuideActivity.kt */
public final class NewUserGuideClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick execution; the static initializer sets it before any
     * instance can receive a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final NewUserGuideActivity owner;

    static {
        initJoinPoints();
    }

    NewUserGuideClickListener(NewUserGuideActivity newUserGuideActivity) {
        this.owner = newUserGuideActivity;
    }

    private static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("CPNewUserGuideActivity.kt", NewUserGuideClickListener.class);
        clickJoinPoint = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.newguide.CPNewUserGuideActivity$initListeners$1", "android.view.View", "it", "", "void"), 85);
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, view);
        // The click is handed to ClickInterceptor with the listener, the view and the join point
        // bundled together, rather than being handled here.
        ClickInterceptor.getInstance().hookClick(new RewardActionBinding(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(NewUserGuideClickListener newUserGuideClickListener, View view, JoinPoint joinPoint) {
        if (NewUserGuideActivity.isRewardReady(newUserGuideClickListener.owner)) {
            newUserGuideClickListener.owner.trackClick("cliam", "rewards");
            NewUserPresenter presenter = NewUserGuideActivity.getPresenter(newUserGuideClickListener.owner);
            if (presenter != null) {
                presenter.loadData();
            }
            // Flips true to false, so the next click takes the closing branch below.
            NewUserGuideActivity.setRewardReady(newUserGuideClickListener.owner, !NewUserGuideActivity.isRewardReady(newUserGuideClickListener.owner));
            return;
        }
        newUserGuideClickListener.owner.trackClick("got", "tips");
        EventBus.instance.publish(AppEvent.COIN_INFO_UPDATE);
        PrizeDisplay.addReward(PrizeDisplay.REWARD_TARGET, Float.valueOf(10000), "coin", false, 4, null);
        PrizeDisplay.addReward(PrizeDisplay.REWARD_TARGET, Float.valueOf(5), "pcoin", false, 4, null);
        newUserGuideClickListener.owner.finishPage();
    }
}
