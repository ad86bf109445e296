/*
 * Paints a solid background, then on each row a line of equal squares running leftward from the
 * right edge. Each row has topBarCounts squares in one colour followed by bottomBarCounts squares
 * in a second colour. Square size and gap scale from a 1080 by 1920 reference layout using the
 * smaller of the width and height ratios, so the squares stay square on any aspect. The fill Paint
 * is created lazily, once per view, through PaintSupplier.
 */
package com.gardavio.android.armada.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.LazyFactory;
import app.tracking.LazyValue;
import app.tracking.PropertyRef;
import app.tracking.PropertyReference;
import app.tracking.Reflection;
import app.tracking.ResultBlock;
import app.tracking.StringDecoder;

public final class PT1BgView extends View {
    static final PropertyRef[] propertyDelegates;
    public static final PT1BgViewCompanion Companion;
    private static final int[] topBarCounts;
    private static final int[] bottomBarCounts;
    private final LazyValue paintLazy;

    // Draws rows of squares from the right edge, scaled from a 1080x1920 layout.
    @Override
    protected void onDraw(Canvas canvas) {
        Checks.checkParameterNotNull(canvas, StringDecoder.decode(""));
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        canvas.drawColor(-15327941);
        float originSize = (float) 42;
        float originX = (float) 40;
        // For example, at 540x1920 the two ratios give 21 and 42, so size is 21 and the gap x is
        // 21/42*40 = 20; at 1080x1920 both give 42 and the gap is 40.
        float size = Math.min((float) width / 1080.0F * originSize, (float) height / 1920.0F * originSize);
        float x = size / originSize * originX;
        // The row count follows topBarCounts, so bottomBarCounts must have at least as many
        // entries.
        int rowCount = topBarCounts.length;

        for (int row = 0; row < rowCount; ++row) {
            this.getMPaint().setColor(-65458);
            // The first row sits at 151 reference pixels, scaled by height alone, and each row
            // steps down by one square plus one gap: at 1080x1920 the second row is at 151 + 82 =
            // 233.
            float y = (float) height / (float) 1920 * 151 + (float) row * (size + x);
            float startX = (float) width;

            int count = topBarCounts[row];
            for (int i = 0; i < count; ++i) {
                float endX = startX - size;
                canvas.drawRect(endX, y, startX, y + size, this.getMPaint());
                // The next square's right edge sits one gap to the left of this square.
                startX = endX - x;
            }

            // The second run continues leftward from where the first run ended, on the same row.
            this.getMPaint().setColor(-16714771);

            count = bottomBarCounts[row];
            for (int i = 0; i < count; ++i) {
                float endX = startX - size;
                canvas.drawRect(endX, y, startX, y + size, this.getMPaint());
                startX = endX - x;
            }
        }

    }

    /**
     * The Paint is created on the first call and reused for every later draw.
     */
    private final Paint getMPaint() {
        LazyValue lazy = this.paintLazy;
        PropertyRef property = propertyDelegates[0];
        return (Paint) lazy.getValue();
    }

    public PT1BgView(Context context) {
        super(context);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        this.paintLazy = LazyFactory.create((ResultBlock) PaintSupplier.INSTANCE);
    }

    public PT1BgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        this.paintLazy = LazyFactory.create((ResultBlock) PaintSupplier.INSTANCE);
    }

    public PT1BgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        this.paintLazy = LazyFactory.create((ResultBlock) PaintSupplier.INSTANCE);
    }

    static {
        propertyDelegates = new PropertyRef[]{(PropertyRef) Reflection.property(new PropertyReference(Reflection.classReference(PT1BgView.class), StringDecoder.decode(""), StringDecoder.decode("")))};
        Companion = new PT1BgViewCompanion((ConstructorMarker) null);
        topBarCounts = new int[0];
        bottomBarCounts = new int[0];
    }

    public static final class PT1BgViewCompanion {
        private PT1BgViewCompanion() {
        }

        public PT1BgViewCompanion(ConstructorMarker marker) {
            this();
        }
    }
}
