package com.android.cms.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The round counter in an ad's corner: it counts the given seconds down, then turns into a close
 * button that calls the listener it was given.
 */
public class CountdownView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View.OnClickListener closeListener;
    private int seconds;
    private int remaining;
    private boolean running;
    private boolean paused;
    private boolean tickCancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            if (remaining <= 0) {
                showClose();
                return;
            }
            setText(String.valueOf(remaining));
            remaining--;
            handler.postDelayed(this, 1000L);
        }
    };

    public CountdownView(Context context) {
        super(context);
        init();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(12);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x80000000);
        setBackground(background);
        setClickable(false);
    }

    /** Sets how many seconds to count before the close button shows, and what closing does. */
    public void setMode(int seconds, View.OnClickListener listener) {
        this.seconds = Math.max(seconds, 0);
        this.remaining = this.seconds;
        this.closeListener = listener;
    }

    /** Counts the given seconds down, then shows the close button. */
    public void start(int seconds, View.OnClickListener listener) {
        setMode(seconds, listener);
        start();
    }

    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        paused = false;
        setOnClickListener(null);
        setClickable(false);
        handler.post(tick);
    }

    /** Stops counting; the next start() counts the full time again. */
    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
        remaining = seconds;
    }

    public void pause() {
        if (!running || paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!running || !paused) {
            return;
        }
        paused = false;
        handler.post(tick);
    }

    private void showClose() {
        running = false;
        setText("\u00D7");
        setClickable(true);
        setOnClickListener(closeListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a tick that a detach cancelled is started again; the first attach keeps start()'s.
        if (tickCancelled && running && !paused) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
        tickCancelled = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
        tickCancelled = true;
    }
}
