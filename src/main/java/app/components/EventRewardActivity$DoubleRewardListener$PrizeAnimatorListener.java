/*
 * Updates the prize label on each frame of the count-up animation started by
 * DoubleRewardListener.onReward. It formats the current animated value the same way the activity
 * first bound it: a dollar amount for "pcoin" prizes and a formatted whole number for "diamond"
 * prizes. Any other prize type leaves the label unchanged.
 */
package app.components;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import app.tracking.CPDoubleRewardResponse;
import app.tracking.Checks;
import app.tracking.NumberFormatter;
import app.tracking.AppIds;

final class EventRewardActivity$DoubleRewardListener$PrizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CPDoubleRewardResponse reward;

    final EventRewardActivity$DoubleRewardListener listener;

    EventRewardActivity$DoubleRewardListener$PrizeAnimatorListener(CPDoubleRewardResponse reward, EventRewardActivity$DoubleRewardListener listener){this.reward=reward;this.listener=listener;}

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Checks.checkValue(valueAnimator, "animation");
        Object animatedValue = valueAnimator.getAnimatedValue();
        // The animated value is read back through its string form; a null value skips the update
        // entirely.
        String valueString = animatedValue != null ? animatedValue.toString() : null;
        Float aFloat = null;
        if (valueString != null) {
            String prizeValue = valueString;
            aFloat = Float.parseFloat(prizeValue);
        }

        if (aFloat != null) {
            float prizeValue = aFloat.floatValue();
            TextView textView;
            String text;
            if (TextUtils.equals((CharSequence) reward.getPrizeType(), (CharSequence) "pcoin")) {
                textView = (TextView) listener.activity.findCachedView(AppIds.ViewIds.tv_prize_value);
                if (textView != null) {
                    // Locale.ENGLISH keeps the decimal separator as '.' whatever the device
                    // locale, so a frame value of 2.2345 shows as "$2.23".
                    Locale locale = Locale.ENGLISH;
                    Checks.checkValue(locale, "Locale.ENGLISH");
                    Object[] formatArgs = new Object[]{aFloat};
                    text = String.format(locale, "%.2f", Arrays.copyOf(formatArgs, formatArgs.length));
                    Checks.checkValue(text, "java.lang.String.format(locale, format, *args)");
                    textView.setText((CharSequence) ("$" + text));
                }
            } else if (TextUtils.equals((CharSequence) reward.getPrizeType(), (CharSequence) "diamond")) {
                textView = (TextView) listener.activity.findCachedView(AppIds.ViewIds.tv_prize_value);
                if (textView != null) {
                    // The cast truncates toward zero, so a frame value of 150.9 is formatted as
                    // 150.
                    text = NumberFormatter.formatNumber((int) prizeValue);
                    textView.setText((CharSequence) text);
                }
            }
        }
    }
}
