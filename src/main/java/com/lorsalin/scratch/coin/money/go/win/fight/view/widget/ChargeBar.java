/*
 * Vertical charge meter driven by a progress value capped at 1. Each setProgress sets the charge
 * image height to progress times progressTotalHeight. It also recolors one shared gradient
 * drawable, whose two stops move between two fixed color pairs along an accelerating curve, and
 * passes the same progress to the ChargeMaskView overlay. Views from the inflated layout are found
 * through a per-instance id cache.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DensityUtil2;
import app.tracking.UnaryBlock;

public final class ChargeBar extends FrameLayout {
  private float progress;
  private final AccelerateInterpolator interpolator = new AccelerateInterpolator();
  public final float getProgress() {
    return progress;
  }

  public final void setProgress(float progress) {
    // Values above 1 are stored as 1, so the bar never grows past progressTotalHeight.
    this.progress = Math.min(progress, 1.0f);
    updateProgressView();
  }

  public final AccelerateInterpolator getInterpolator() {
    return interpolator;
  }

  public final int getProgressTotalHeight() {
    return progressTotalHeight;
  }

  public final void setProgressTotalHeight(int progressTotalHeight) {
    // The bar is not resized here; a new height shows only on the next setProgress.
    this.progressTotalHeight = progressTotalHeight;
  }

  /**
   * The full bar height defaults to 192 dp converted to pixels.
   */
  private int progressTotalHeight = DensityUtil2.Companion.dpToPx(
      192.0f);

  private final GradientDrawable gradientDrawable = new GradientDrawable();

  private void updateProgressView() {
    float en = progress;
    // For example, progress 0.5 with a total of 400 px gives a height of 200 px; the cast to int
    // then drops any fraction.
    float width = progressTotalHeight * en;

    ImageView imageView = (ImageView) findCachedViewById(AppIds.ViewIds.iv_charge);
    ViewGroup.LayoutParams lp = imageView != null ? imageView.getLayoutParams() : null;
    if (lp != null) {
      lp.height = (int) width;
      ImageView imageView2 = (ImageView) findCachedViewById(AppIds.ViewIds.iv_charge);
      if (imageView2 != null) {
        imageView2.setLayoutParams(lp);
      }
    }
    // Both stops use the interpolated position, which for a default AccelerateInterpolator is
    // progress squared, so colors change slowly at low charge and quickly near full. For example,
    // progress 0.5 gives position 0.25.
    gradientDrawable.setColors(new int[]{
        blendColor(
            -4525025, -26368, interpolator.getInterpolation(progress)), blendColor(
        -16723362, -39362, interpolator.getInterpolation(progress)),});

    ChargeMaskView chargeMaskView = (ChargeMaskView) findCachedViewById(AppIds.ViewIds.mask_view);
    // The mask view and the image are used without a null check, so the inflated layout must
    // contain both ids.
    chargeMaskView.setProgress(progress);

    ImageView imageView3 = (ImageView) findCachedViewById(AppIds.ViewIds.iv_charge);
    imageView3.setImageDrawable(gradientDrawable);
  }

  private int blendColor(int leftColor, int rightColor, float position) {
    // Each RGB channel is blended on its own through the channel function objects. Color.rgb makes
    // the result fully opaque, whatever alpha the inputs carry.
    return Color.rgb(blendChannel(leftColor, rightColor, position, ChargeBar$RedChannel.INSTANCE), blendChannel(leftColor, rightColor, position, ChargeBar$GreenChannel.INSTANCE), blendChannel(leftColor, rightColor, position, ChargeBar$BlueChannel.INSTANCE));
  }

  private int blendChannel(int leftColor, int rightColor, float position, UnaryBlock<? super Integer, Integer> channel) {
    int leftValue = channel.invoke(leftColor);
    int rightValue = channel.invoke(rightColor);
    // This is a linear mix. With a left value of 200, a right value of 100 and position 0.25, it
    // gives 0.75×200 + 0.25×100 = 175.
    int newValue = (int) ((1 - position) * leftValue + rightValue * position);
    // The result is clamped to 0 to 255, so a position outside 0 to 1 cannot produce an
    // out-of-range channel.
    return Math.max(Math.min(newValue, 0xff), 0x00);
  }

  public static final Companion Companion = new Companion((ConstructorMarker) null);

  public static final class Companion {
    private Companion() {
    }

    public Companion(ConstructorMarker marker) {
      this();
    }
  }

  {
    // Runs after the super constructor returns and before each constructor body. It inflates the
    // layout into this frame and sets the gradient to a rectangle, shape 0, with 6 dp corners and
    // top-to-bottom stops.
    inflate(getContext(), R.layout.az, (ViewGroup) this);
    gradientDrawable.setShape(0);
    gradientDrawable.setCornerRadius(DensityUtil2.Companion.dpToPx(6.0f));
    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
  }

  /**
   * Bit 2 of mask nulls attrs and bit 4 zeroes defStyleAttr; the shorter constructors pass 6 or 4.
   */
  public ChargeBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, ConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public ChargeBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Checks.checkParameterIsNotNull(context, "context");
  }

  public ChargeBar(Context context) {
    this(context, (AttributeSet) null, 0, 6, (ConstructorMarker) null);
  }

  public ChargeBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, (ConstructorMarker) null);
  }

  private HashMap viewCache;

  /**
   * Caches each found view by id. A null result reads back as a miss, so it is searched again on
   * the next call.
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
