/*
 * Paints a filled rectangle in the paint's color inside the drawable's bounds, for use as a
 * divider line. setBounds stores the rectangle that draw reads, so bounds must be set before the
 * first draw. setSize sets the width reported as the intrinsic width and the height of the band. A
 * band height of 0, or one at least as tall as the bounds, fills the whole bounds; otherwise the
 * band sits at the top, center or bottom according to gravity.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class DividerDrawable extends Drawable {
    private int color = Color.BLACK;
    private Paint paint;
    /**
     * Band height in pixels; 0 means fill the whole bounds height.
     */
    private int dividerHeight = 0;
    private RectF gravity2;

    // 0 = top, 1 = center, 2 = bottom
    private int gravity = 1;
    /**
     * Reported as the intrinsic width; starts as 2 dp converted to pixels.
     */
    private int dividerWidth;

    public DividerDrawable(Context context){
        dividerWidth = dpToPx(context, 2);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    public void setColor(int color){
        paint.setColor(color);
    }

    public void setGravity(int gravity){
        // Only the three values that draw's switch handles are accepted.
        if(gravity!=0 && gravity!=1 && gravity!=2){
            throw new IllegalArgumentException("Gravity must be one of 0(DividerDrawable.TOP)、1(DividerDrawable.CENTER) and 2(DividerDrawable.BOTTOM)");
        }else{
            this.gravity = gravity;
        }
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.drawColor(Color.TRANSPARENT);
        if(dividerHeight==0 ||dividerHeight>=gravity2.height()){
            //set all height
            canvas.drawRect(gravity2,paint);
        }else{
            // Half the leftover height. For height 20 and dividerHeight 6, chaHeight is 7 and
            // center draws rows 7 to 13 below top.
            int chaHeight =(int)((gravity2.height() - dividerHeight)/2);
            switch (gravity){
                case 0:
                    // Top: the whole leftover height, twice the half, is cut from the bottom.
                    // Bottom, below, cuts the same amount from the top instead.
                    canvas.drawRect(gravity2.left, gravity2.top, gravity2.right, gravity2.bottom - chaHeight*2, paint);
                    break;
                case 1:
                    canvas.drawRect(gravity2.left, gravity2.top+chaHeight, gravity2.right, gravity2.bottom - chaHeight, paint);
                    break;
                case 2:
                    canvas.drawRect(gravity2.left, gravity2.top+chaHeight*2, gravity2.right, gravity2.bottom, paint);
                    break;
            }
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom){
        super.setBounds(left, top, right, bottom);
        gravity2 = new RectF(left, top, right, bottom);
    }

    public void setSize(int width, int height){
        dividerWidth = width;
        dividerHeight = height;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        // This only defers to the base Drawable, which reports -1, meaning no intrinsic height.
        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return dividerWidth;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 2 dp at density 2.75 gives 5.5 + 0.5,
        // which becomes 6 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
