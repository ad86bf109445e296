/*
 * Overlay that paints a rounded rectangle filled with a bitmap texture. The rectangle rises from
 * the bottom edge to progress times the view height. The texture is decoded once per instance from
 * a drawable resource into a BitmapShader. setProgress caps the value at 1 and invalidates, so the
 * next onDraw shows the new height.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.R;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DensityUtil2;

public final class ChargeMaskView extends View {

  private final Paint paint = new Paint();
  private final RectF bounds = new RectF();

  private float progress;

  public final float getProgress() {
    return progress;
  }

  public final void setProgress(float progress) {
    this.progress = Math.min(progress, 1f);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if(canvas != null)
     canvas.save();
    bounds.bottom = getHeight();
    // For example, a height of 300 px and progress 0.4 give a top of 180 and a bottom of 300, a
    // 120 px strip at the bottom.
    bounds.top = bounds.bottom - getHeight() * progress;
    bounds.left = 0;
    bounds.right = getWidth();
    // The corners use the same 6 dp radius as ChargeBar's gradient; it is converted again on every
    // draw.
    float radius = DensityUtil2.Companion.dpToPx(6.0f);
    
    if(canvas != null)
     canvas.drawRoundRect(bounds, radius, radius, paint);
    if(canvas != null)
     canvas.restore();
  }

  {
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jg);
    // CLAMP stretches the edge pixels past the bitmap's width, and REPEAT tiles it vertically, so
    // the texture fills any height.
    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT));
  }

  public ChargeMaskView(Context context, AttributeSet attrs, int defStyleAttr, int mask, ConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public ChargeMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Checks.checkParameterIsNotNull(context, "context");
  }

  public ChargeMaskView(Context context) {
    this(context, (AttributeSet) null, 0, 6, (ConstructorMarker) null);
  }

  public ChargeMaskView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, (ConstructorMarker) null);
  }
}
