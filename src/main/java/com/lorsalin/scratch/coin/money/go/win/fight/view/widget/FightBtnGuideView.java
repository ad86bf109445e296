/*
 * Image view used as a guide hint that fades in and bobs while shown, then fades out when hidden.
 * setVisible animates only when the value actually changes, so repeated calls with the same value
 * do nothing. Showing sets VISIBLE, fades alpha from 0 to 1 over 200 ms and starts an endless 10
 * dp vertical bounce. Hiding fades out over 100 ms, sets GONE at the end and stops the bounce.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorsalin.scratch.coin.money.go.win.R;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DensityUtil2;

public final class FightBtnGuideView extends AppCompatImageView {
  /**
   * Starts false. The view's actual visibility at creation comes from its layout, not from this
   * flag.
   */
  private boolean visible;

  public final boolean getVisible() {
    return visible;
  }

  public final void setVisible(boolean value) {
    boolean origin = visible;
    visible = value;
    if(origin != value) {
      animateVisibility(value);
    }
  }

  {
    setImageResource(R.drawable.jo);
  }

  private void animateVisibility(boolean show) {
    boolean visibility = show;
    if (visibility) {
      setVisibility(View.VISIBLE);
      setAlpha(0.0f);
      animate().alpha(1.0f).setDuration(200).withEndAction(null).start();
      float f = DensityUtil2.Companion.dpToPx(10.0f);
      TranslateAnimation translateAnimation;
      // The type arguments of 0 are Animation.ABSOLUTE, so the offsets are pixels: the view moves
      // from y 0 down to y f.
      translateAnimation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, 0.0f, 0, f);
      Animation animation = translateAnimation;
      animation.setDuration(200);
      // Mode 2 is REVERSE and a count of -1 repeats without end, so the view moves down and back,
      // 200 ms each way, until clearAnimation.
      animation.setRepeatMode(2);
      animation.setRepeatCount(-1);
      startAnimation(animation);

    } else {
      animate().alpha(0.0f).setDuration(100).withEndAction(new Runnable() {
        @Override
        public final void run() {
          // GONE, rather than just zero alpha, frees the layout space once the fade ends.
          setVisibility(View.GONE);
        }
      }).start();

      animate().alpha(0.0f).setDuration(100).start();
      // Stops the endless translation at once, independently of the alpha fade.
      clearAnimation();
    }
  }

  public FightBtnGuideView(Context context, AttributeSet attrs, int defStyleAttr, int mask, ConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public FightBtnGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    
    Checks.checkParameterIsNotNull(context, "context");
  }

  public FightBtnGuideView(Context context) {
    this(context, (AttributeSet) null, 0, 6, (ConstructorMarker) null);
  }

  public FightBtnGuideView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, (ConstructorMarker) null);
  }
}
