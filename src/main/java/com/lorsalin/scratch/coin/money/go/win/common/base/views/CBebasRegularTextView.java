/*
 * Text view that loads a typeface through TypefaceCache and applies it in its main constructor.
 * The shorter constructors reach that constructor through the mask form, which fills in default
 * arguments.
 */
package com.lorsalin.scratch.coin.money.go.win.common.base.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.StringDecoder;
import app.tracking.TypefaceCache;

public final class CBebasRegularTextView extends TextView {
  public CBebasRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));

    Typeface typeface = TypefaceCache
        .loadTypeface(context, StringDecoder.decode(""));
    setTypeface(typeface);
  }

  /**
   * Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; the marker is
   * not used. For example, mask 6 clears both, and mask 4 clears only the style.
   */
  public CBebasRegularTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, ConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public CBebasRegularTextView(Context context) {
    this(context, null, 0, 6, null);
  }

  public CBebasRegularTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
  }
}
