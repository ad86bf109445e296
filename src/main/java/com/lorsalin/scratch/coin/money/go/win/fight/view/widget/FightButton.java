/*
 * Frame layout that holds a Lottie animation and serves as the fight button. setBtnEnable plays
 * the animation when enabled and cancels it when disabled, while stopAnimation cancels it without
 * changing the flag. A press is reported through the onPress callback as soon as a finger touches
 * down, before any click is decided. Clicks go to the shared FightButton$1 listener.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.ResultBlock;
import kotlin.Unit;

public final class FightButton extends FrameLayout {
  private ResultBlock<Unit> onPress;

  public final ResultBlock<Unit> getOnPress() {
    return onPress;
  }

  public final void setOnPress(ResultBlock<Unit> onPress) {
    this.onPress = onPress;
  }

  /**
   * This flag only drives the animation; this class does not block touches or clicks while it is
   * false.
   */
  private  boolean btnEnable;

  public final boolean getBtnEnable() {
    return btnEnable;
  }

  public final void setBtnEnable(boolean enable) {
    btnEnable = enable;
    if (btnEnable) {
      com.airbnb.lottie.LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedViewById(AppIds.ViewIds.anim_view);
      if (lottieAnimationView != null) {lottieAnimationView.playAnimation();}
    } else {
      com.airbnb.lottie.LottieAnimationView lottieAnimationView2 = (LottieAnimationView) findCachedViewById(AppIds.ViewIds.anim_view);
      if (lottieAnimationView2 != null) {lottieAnimationView2.cancelAnimation();}
    }
  }

  public final void stopAnimation() {
    LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedViewById(AppIds.ViewIds.anim_view);
    if (lottieAnimationView != null) {
      com.airbnb.lottie.LottieAnimationView lottieAnimationView2 = lottieAnimationView;
      lottieAnimationView2.cancelAnimation();
    }
  }

  {
    inflate(getContext(), R.layout.bw, (ViewGroup) this);
    // Setting a click listener also makes the view clickable, so super.onTouchEvent consumes the
    // whole touch sequence.
    setOnClickListener(FightButton$1.INSTANCE);
  }

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  public boolean onTouchEvent(MotionEvent event) {
    // Action 0 is ACTION_DOWN, so onPress runs once per touch, at the moment of contact, and its
    // result is ignored.
    if (event != null && event.getActionMasked() == 0x00000000) {
      ResultBlock<Unit> onPress = this.onPress;
      if (onPress != null) {
        Unit result = onPress.invoke();
      }
    }
    // Passing the event on keeps normal pressed-state handling, so the click listener still gets
    // the tap when the finger lifts.
    return super.onTouchEvent(event);
  }

  public FightButton(Context context, AttributeSet attrs, int defStyleAttr, int mask, ConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public FightButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Checks.checkParameterIsNotNull(context, "context");
  }

  public FightButton(Context context) {
    this(context, (AttributeSet) null, 0, 6, (ConstructorMarker) null);
  }

  public FightButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, (ConstructorMarker) null);
  }

  private HashMap viewCache;

  /**
   * Caches each found view by id. A null result reads back as a miss and is searched again on the
   * next call.
   */
  public View findCachedViewById(int viewId) {
    if (viewCache == null) viewCache = new HashMap<Integer, View>();
    View view = (View) this.viewCache.get(viewId);
    if (view == null) {
      view = findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return view;
  }
}
