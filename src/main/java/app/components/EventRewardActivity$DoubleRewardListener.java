/*
 * Receives the results of the double-reward spin view that EventRewardActivity.bindPrizeView
 * attaches, and updates the activity around it. A spin or a close is tracked as a
 * "mono_popup_show" event. A close hides the spin view and brings back the claim button, and an
 * error shows a network-error toast. A reward stores the won rate as the activity's multiplier,
 * counts the prize label up from the base value to the new one, shows the gained difference and
 * the rate, and brings back the claim button.
 */
package app.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.bonus.view.CPDoubleRewardView;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AppIds;
import app.tracking.Checks;
import app.tracking.CPDoubleRewardResponse;
import app.tracking.EventSink5;
import app.tracking.PrizeDisplay;
import app.tracking.ToastHelper;

public final class EventRewardActivity$DoubleRewardListener implements CPDoubleRewardView.SpinCallback {

    final EventRewardActivity activity;

    EventRewardActivity$DoubleRewardListener(EventRewardActivity activity){this.activity=activity;}

    @Override
    public void onError(String msg) {
        ToastHelper toastHelper = ToastHelper.INSTANCE;
        EventRewardActivity context = activity;
        String message = activity.getString(R.string.network_error);
        Checks.checkValue(message, "getString(R.string.network_error)");
        toastHelper.showToast((Context) context, message);
    }

    @Override
    public void onClose() {

        CPDoubleRewardView doubleRewardView = (CPDoubleRewardView) activity.findCachedView(AppIds.ViewIds.view_double_reward);
        if(doubleRewardView!=null) doubleRewardView.setVisibility(View.GONE);

        TextView claimView = (TextView) activity.findCachedView(AppIds.ViewIds.tv_claim);
        if(claimView!=null) claimView.setVisibility(View.VISIBLE);

        EventSink5 tracker = EventRewardActivity.getTracker(activity);

        if (tracker != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "click");
            params.put("click_record", "double_close");
            tracker.send("mono_popup_show", (Map) params);
        }
    }

    @Override
    public void onSpin() {
        EventSink5 tracker = EventRewardActivity.getTracker(activity);

        if (tracker != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "click");
            params.put("click_record", "spin");
            tracker.send("mono_popup_show", (Map) params);
        }
    }

    @Override
    public void onReward(CPDoubleRewardResponse reward) {
        // A null reward changes nothing, so the spin view stays visible and the claim button keeps
        // its current state.
        if (reward != null) {
            // A non-zero rate stops computeDoubleRewardEligibility's non-radical branch and makes
            // finalPrizeValue report prizeValue times the rate.
            EventRewardActivity.setMultiplier(activity, reward.getPrizeRate());
            CPDoubleRewardView doubleRewardView = (CPDoubleRewardView) activity.findCachedView(AppIds.ViewIds.view_double_reward);
            if(doubleRewardView!=null) doubleRewardView.setVisibility(View.GONE);

            float newValue = reward.getPrizeValue();
            float oldValue = EventRewardActivity.getPrizeValue(activity);
            // The activity's prizeValue stays the base amount and diff is only shown; for example,
            // a base of 1.5 and a new value of 3.0 give a diff of 1.5.
            float diff = newValue - oldValue;

            // Animates from the base value to the new value over 800 ms; PrizeAnimatorListener
            // rewrites the prize label on each frame.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{EventRewardActivity.getPrizeValue(activity), reward.getPrizeValue()});
            Checks.checkValue(valueAnimator, "valueAnimator");
            valueAnimator.setDuration(800L);
            valueAnimator.addUpdateListener(new EventRewardActivity$DoubleRewardListener$PrizeAnimatorListener(reward,this));
            valueAnimator.start();

            if (TextUtils.equals((CharSequence) reward.getPrizeType(), (CharSequence) "pcoin")) {
                PrizeDisplay coinDisplay = PrizeDisplay.INSTANCE;
                boolean isDouble = false;
                PrizeDisplay.show$default(coinDisplay, Float.valueOf(diff), "pcoin", isDouble, 4, null);
            } else if (TextUtils.equals((CharSequence) reward.getPrizeType(), (CharSequence) "diamond")) {
                PrizeDisplay diamondDisplay = PrizeDisplay.INSTANCE;
                boolean isDouble = false;
                PrizeDisplay.show$default(diamondDisplay, Float.valueOf(diff), "coin", isDouble, 4, null);
            }

            TextView rateView = (TextView) activity.findCachedView(AppIds.ViewIds.tv_prize_rate);
            // The rate label is "X" followed by the rate as Java string concatenation prints it.
            if(rateView!=null)rateView.setText((CharSequence) ("X" + reward.getPrizeRate()));

            TextView rateView1 = (TextView) activity.findCachedView(AppIds.ViewIds.tv_prize_rate);
            if(rateView1!=null) rateView1.setVisibility(View.VISIBLE);

            TextView claimView = (TextView) activity.findCachedView(AppIds.ViewIds.tv_claim);
            if(claimView!=null)claimView.setVisibility(View.VISIBLE);
        }
    }
}
