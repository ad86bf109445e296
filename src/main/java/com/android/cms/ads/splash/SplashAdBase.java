/*
 * Base view shared by the image and video splash ads. The constructor inflates the skip button,
 * and setData fixes the countdown length. Subclasses call removePreDrawListener once their content
 * is placed, which overlays the ad label and skip button and starts the countdown. A skip tap, or
 * reaching zero on an image splash, ends in finish, which stops the timer and fires the dismiss
 * listener. A content tap goes through onContentReady, which stops the timer before opening the
 * link.
 */
package com.android.cms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.cms.ads.view.ad.AdView;

import app.tracking.AdSettings2;
import app.tracking.AppLog2;
import app.tracking.CountdownTimer;
import app.tracking.Dismissable;
import app.tracking.ScreenUtil;
import app.tracking.Resources2;
import app.tracking.StringDecoder;

public class SplashAdBase extends AdView<AdSettings2> {

    /**
     * Both views are inflated in the constructor with no parent; skipContainer joins this view
     * only when addSkipButton runs.
     */
    private TextView skipText;
    private FrameLayout skipContainer;

    private CountdownTimer countdownTimer;
    /**
     * Holds 5 until setData replaces it, then updateCountdown rewrites it on each tick.
     */
    private int countdownSeconds = 5;
    private Dismissable.OnDismissListener splashListener;

    /**
     * The 8dp margin places both the label and the skip button; the 2dp padding below pads only
     * the label.
     */
    protected int margin = ScreenUtil.dipToPx(context, 8);
    protected int padding = ScreenUtil.dipToPx(context, 2);

    public SplashAdBase(@NonNull Context context) {
        super(context);
        View root = LayoutInflater.from(context)
                .inflate(Resources2.LayoutRes2.__ads__splash_skip_button, null);
        skipContainer = root.findViewById(Resources2.IdRes2.skip_container);
        skipText = root.findViewById(Resources2.IdRes2.skip_text);
    }

    @Override
    public void render() {

    }

    private void addAdLabel() {
        TextView label = new TextView(context);
        label.setBackgroundResource(Resources2.DrawableRes.__ads__splash_ad_label_background);
        label.setTextColor(Color.WHITE);
        label.setTextSize(10);
        label.setText(StringDecoder.decode(""));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.START | Gravity.TOP;
        params.setMargins(margin, margin, 0, 0);
        label.setPadding(padding, padding, padding, padding);
        addView(label, params);
    }

    /**
     * Called on each tick and with 0 from onFinish. At 0 only an image splash closes itself; a
     * video splash stays open until it is skipped or its player expands.
     */
    private void updateCountdown(int countdownSecond) {
        this.countdownSeconds = countdownSecond;
        if (this.countdownSeconds == 0) {
            skipText.setText(StringDecoder.decode(""));
            if (this instanceof SplashImageAd) {
                finish();
            }
        } else {
            skipText.setText(this.countdownSeconds + StringDecoder.decode(""));
        }
    }

    private void startCountdown() {
        // A video splash shows fixed text and never creates a timer.
        if (this instanceof SplashVideoAd) {
            skipText.setText(StringDecoder.decode(""));
            return;
        }
        // Returns early when the count is below 1 or a timer already exists, so a repeated call
        // never starts a second timer.
        if (countdownSeconds < 1 || countdownTimer != null) {
            return;
        }
        // For example, a count of 3 puts 3 at the front of the text, and the timer's ticks then
        // count it down through updateCountdown.
        skipText.setText(countdownSeconds + StringDecoder.decode(""));
        countdownTimer = new CountdownTimer();
        countdownTimer.setDuration(countdownSeconds);
        countdownTimer.setListener(new CountdownTimer.TickListener() {
            @Override
            public void onTick(int second) {
                updateCountdown(second);
            }

            @Override
            public void onFinish() {
                updateCountdown(0);
            }
        });
        countdownTimer.start();
    }

    private void addSkipButton() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.END | Gravity.TOP;
        params.setMargins(0, margin, margin, 0);
        addView(skipContainer, params);
        skipContainer.setOnClickListener(new SkipClickListener(SplashAdBase.this));
    }

    protected void onContentReady(String url) {
        // Cancels only when a timer was created and the count has not yet reached 0.
        if (countdownSeconds >= 1 && countdownTimer != null) {
            countdownTimer.cancel();
        }
        onLinkClick(url);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    protected void finish() {
        // A video splash first removes its player's pre-draw listener, then shares the timer and
        // listener steps.
        if (this instanceof SplashVideoAd) {
            ((SplashVideoAd) SplashAdBase.this).getVideoAdView().removePreDrawListener();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (splashListener != null) {
            splashListener.onDismiss();
        }
    }

    /**
     * Adds the ad label, then the skip button, then starts the countdown. Subclasses call it after
     * adding their content so these overlays draw above it. An exception is logged, not thrown, so
     * a failure leaves the content showing without some of the overlays.
     */
    protected void removePreDrawListener() {
        try {
            addAdLabel();
            addSkipButton();
            startCountdown();
        } catch (Exception e) {
            AppLog2.logError(e);
        }
    }

    @Override
    public void setData(AdSettings2 adSettings2) {
        this.adData = adSettings2;
        // The countdown length comes from position; values below 1 fall back to 5, so 0 gives 5
        // and 7 gives 7.
        countdownSeconds = adData.position;
        if (countdownSeconds < 1) {
            countdownSeconds = 5;
        }
    }

    /** Hides the skip button for the first delaySeconds of the splash; 0 or less shows it at once. */
    protected void applySkipDelay(int delaySeconds) {
        if (delaySeconds <= 0 || skipContainer == null) {
            return;
        }
        // For example, a delay of 3 keeps the button invisible, so it takes no taps, for 3000 ms;
        // the destroyed check keeps a torn-down view from being changed.
        skipContainer.setVisibility(View.INVISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    skipContainer.setVisibility(View.VISIBLE);
                }
            }
        }, delaySeconds * 1000L);
    }

    /**
     * Without a listener, finish still stops the timer, but nothing outside the view is told.
     */
    public void setSplashAdListener(Dismissable.OnDismissListener listener) {
        this.splashListener = listener;
    }
}
