/*
 * Glide bitmap transformation that redraws an image with rounded corners. The constructor turns a
 * dp radius into pixels using the system display density and also stores it in the static
 * radiusPx. The Companion's two-argument drawing path uses radiusPx, so it sees the radius of the
 * most recently constructed instance. Drawing fills a rounded rectangle the size of the source
 * with a shader over the source bitmap, which leaves the corners transparent. The cache key is the
 * class name plus the rounded pixel radius.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class RoundedCornersTransformation extends BitmapTransformation {
    public static final Companion companion = new Companion((ConstructorMarker) null);
    /**
     * Shared across instances and overwritten by each constructor; 4.0 applies only until the
     * first instance is built.
     */
    private static float radiusPx = 4.0f;
    private final float radius;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        Checks.checkParameter(context, "context");
        Resources system = Resources.getSystem();
        Checks.checkExpression(system, "Resources.getSystem()");
        // The context is only null-checked, and density comes from the system Resources; for
        // example, radiusDp 8 at density 2.0 gives 16 px.
        radius = system.getDisplayMetrics().density * ((float) radiusDp);
        radiusPx = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Checks.checkParameter(pool, "pool");
        Checks.checkParameter(toTransform, "toTransform");
        return companion.drawRoundBitmap(pool, toTransform, radius);
    }

    public String getId() {
        // For example, a 16 px radius yields the class name followed by "16", so instances whose
        // radii round to the same value share cached results.
        return getClass().getName() + Math.round(radius);
    }

    // Glide 4 keys its cache by this instead of getId()
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(StandardCharsets.UTF_8));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Static entry point that draws with the shared radiusPx instead of an instance radius.
         */
        public static final Bitmap roundBitmap(Companion companion, BitmapPool pool, Bitmap source) {
            return companion.drawRoundBitmap(pool, source);
        }

        private final Bitmap drawRoundBitmap(BitmapPool pool, Bitmap source) {
            return drawRoundBitmap(pool, source, RoundedCornersTransformation.getRadiusPx());
        }

        private final Bitmap drawRoundBitmap(BitmapPool pool, Bitmap source, float radius) {
            if (source == null) {
                return null;
            }
            // A pooled bitmap is reused when available; otherwise a new one is allocated.
            // ARGB_8888 keeps an alpha channel for the transparent corners.
            Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            if (bitmap == null) {
                Checks.throwNpe();
            }
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The shader paints source pixels at their own coordinates; CLAMP only matters outside
            // the source, which the same-size rectangle never reaches.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Anti-aliasing smooths the curved corner edges.
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight()), radius, radius, paint);
            return bitmap;
        }
    }

    public static final float getRadiusPx() {
        return radiusPx;
    }
}
