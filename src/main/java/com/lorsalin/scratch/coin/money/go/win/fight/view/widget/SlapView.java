/*
 * A FrameLayout that wraps one Lottie animation and a SoundPool for slap effects. The constructor
 * inflates the layout, creates the pool and loads three sounds, keeping their ids.
 * playHitAnimation and playWinAnimation each pick a 72-frame range of the animation, start it,
 * post the caller's callback 2000 ms later and schedule a delayed hit sound. stopAnimation rewinds
 * to frame 0. release frees the pool and cancels the animation. After release spHit is null, so
 * every sound method does nothing.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.content.Context;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppHost;
import app.tracking.AppIds;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.ResultBlock;
import kotlin.Unit;

public final class SlapView extends FrameLayout {
    /**
     * Sound ids returned by SoundPool.load in the constructor, or 0 if there was no pool.
     */
    private int soundIdHit;
    private int soundIdHitFly;
    private int soundIdWin;
    private SoundPool spHit;
    private HashMap viewCache;

    public SoundPool getSpHit() {
        return this.spHit;
    }

    public void setSpHit(SoundPool soundPool) {
        this.spHit = soundPool;
    }

    public int getSoundIdHit() {
        return this.soundIdHit;
    }

    public void setSoundIdHit(int i) {
        this.soundIdHit = i;
    }

    public int getSoundIdHitFly() {
        return this.soundIdHitFly;
    }

    public void setSoundIdHitFly(int i) {
        this.soundIdHitFly = i;
    }

    public int getSoundIdWin() {
        return this.soundIdWin;
    }

    public void setSoundIdWin(int i) {
        this.soundIdWin = i;
    }

    /**
     * Cancelling alone leaves the current frame on screen; setFrame(0) then rewinds the view to
     * its first frame.
     */
    public void stopAnimation() {
        LottieAnimationView anim_view = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_view);
        if (anim_view != null) {
            anim_view.cancelAnimation();
        }
        anim_view = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_view);
        if (anim_view != null) {
            anim_view.setFrame(0);
        }
    }

    /**
     * The sound lags the animation start by 800 ms for a plain hit and 500 ms for a flying hit.
     */
    private void playHitSound(boolean isHitFly) {
        if (!isHitFly) {
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // The pool is read when the runnable fires, not when it is posted, so a
                    // release in between skips the sound.
                    SoundPool spHit = SlapView.this.getSpHit();
                    if (spHit != null) {
                        // Full volume on both channels, priority 10, no loop (0) and normal rate
                        // (1.0).
                        spHit.play(SlapView.this.getSoundIdHit(), 1.0f, 1.0f, 10, 0, 1.0f);
                    }
                }
            }, 800);
        } else {
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    SoundPool spHit = SlapView.this.getSpHit();
                    if (spHit != null) {
                        spHit.play(SlapView.this.getSoundIdHitFly(), 1.0f, 1.0f, 10, 0, 1.0f);
                    }
                }
            }, 500);
        }
    }

    public final void playHitAnimation(boolean isHitFly, ResultBlock<Unit> onAnimationFinish) {
        Checks.checkParameterNotNull(onAnimationFinish, "onAnimationFinish");
        // The animation holds four 72-frame ranges: 0–71 is a plain hit, 72–143 a flying hit,
        // 144–215 a plain win and 216–287 a flying win.
        if (isHitFly) {
            ((LottieAnimationView) findCachedView(AppIds.ViewIds.anim_view)).setMinAndMaxFrame(72, 143);
        } else {
            ((LottieAnimationView) findCachedView(AppIds.ViewIds.anim_view)).setMinAndMaxFrame(0, 71);
        }
        ((LottieAnimationView) findCachedView(AppIds.ViewIds.anim_view)).playAnimation();
        // The callback fires after a fixed 2000 ms, whatever the length of the frame range.
        // stopAnimation and release do not remove it.
        postDelayed(new SlapView$HitAnimEnd(onAnimationFinish), 2000);
        playHitSound(isHitFly);
    }

    public final void playWinAnimation(boolean isHitFly, ResultBlock<Unit> onAnimationFinish) {
        Checks.checkParameterNotNull(onAnimationFinish, "onAnimationFinish");
        if (isHitFly) {
            ((LottieAnimationView) findCachedView(AppIds.ViewIds.anim_view)).setMinAndMaxFrame(216, 287);
        } else {
            ((LottieAnimationView) findCachedView(AppIds.ViewIds.anim_view)).setMinAndMaxFrame(144, 215);
        }
        ((LottieAnimationView) findCachedView(AppIds.ViewIds.anim_view)).playAnimation();
        postDelayed(new SlapView$WinAnimEnd(onAnimationFinish), 2000);
        // The win animation plays the same delayed hit sound; the win sound is played separately
        // through playWinSound.
        playHitSound(isHitFly);
    }

    public final void playWinSound() {
        SoundPool spHit = this.spHit;
        if (spHit != null) {
            spHit.play(this.soundIdWin, 1.0f, 1.0f, 10, 0, 1.0f);
        }
    }

    /**
     * spHit is set to null after release, so later play calls and delayed runnables skip sound
     * instead of using a released pool.
     */
    public final void release() {
        SoundPool spHit = this.spHit;
        if (spHit != null) {
            spHit.release();
        }
        this.spHit = null;
        LottieAnimationView anim_view = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_view);
        if (anim_view != null) {
            anim_view.cancelAnimation();
        }
    }

    public SlapView(Context context, AttributeSet attrs, int defStyleAttr, int i, ConstructorMarker marker) {
        this(context, (i & 2) != 0 ? (AttributeSet) null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public SlapView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SlapView(Context context) {
        this(context, null, 0, 6, null);
    }

    public SlapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, "context");
        View.inflate(context, R.layout.f7, (ViewGroup) this);
        // Allows at most 3 streams at once; stream type 3 is AudioManager.STREAM_MUSIC, and
        // quality 0 is the default.
        this.spHit = new SoundPool(3, 3, 0);
        SoundPool soundPool = this.spHit;
        // SoundPool loads sounds asynchronously, so a play call made before loading finishes may
        // produce no sound.
        this.soundIdHit = soundPool != null ? soundPool.load((Context) AppHost.instance.getAppContext(), R.raw.f, 1) : 0;
        soundPool = this.spHit;
        this.soundIdHitFly = soundPool != null ? soundPool.load((Context) AppHost.instance.getAppContext(), R.raw.g, 1) : 0;
        soundPool = this.spHit;
        this.soundIdWin = soundPool != null ? soundPool.load((Context) AppHost.instance.getAppContext(), R.raw.i, 1) : 0;
    }

    /**
     * Creates the map on first use; null results are stored but looked up again on later calls.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
