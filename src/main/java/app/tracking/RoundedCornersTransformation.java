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
    private static float radiusPx = 4.0f;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        Checks.checkParameter(context, "context");
        Resources system = Resources.getSystem();
        Checks.checkExpression(system, "Resources.getSystem()");
        radiusPx = system.getDisplayMetrics().density * ((float) radiusDp);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Checks.checkParameter(pool, "pool");
        Checks.checkParameter(toTransform, "toTransform");
        return Companion.roundBitmap(companion, pool, toTransform);
    }

    public String getId() {
        return getClass().getName() + Math.round(radiusPx);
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

        public static final Bitmap roundBitmap(Companion companion, BitmapPool pool, Bitmap source) {
            return companion.drawRoundBitmap(pool, source);
        }

        private final Bitmap drawRoundBitmap(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }
            Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            if (bitmap == null) {
                Checks.throwNpe();
            }
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight()), RoundedCornersTransformation.getRadiusPx(), RoundedCornersTransformation.getRadiusPx(), paint);
            return bitmap;
        }
    }

    public static final float getRadiusPx() {
        return radiusPx;
    }
}
