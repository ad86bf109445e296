/*
 * Decodes an image file at reduced size. A bounds-only pass reads its dimensions, and computeScale
 * picks a shrink factor no larger than 1. The inverse of that factor becomes BitmapFactory's
 * sample size for the real RGB_565 decode.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class FileBitmapLoader extends ImageLoader2 {
    public FileBitmapLoader(Context context) {
        super(context);
        Checks.checkParameter(context, StringDecoder.decode(""));
    }

    @Override
    public Bitmap decodeBitmap(String str, int i, int i2) {
        Checks.checkParameter(str, StringDecoder.decode(""));
        File file = new File(str);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Example: a 1000x800 image requested at 250x400 gives scale max(0.25, 0.5) = 0.5, so
        // inSampleSize is ceil(2.0) = 2.
        options.inSampleSize = (int) Math.ceil((double) (1.0f / computeScale(i, i2, options.outWidth, options.outHeight)));
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Takes the requested width and height, then the actual ones. An unknown actual size, or a
     * target at least as large in either dimension, yields 1, meaning no shrink. A single known
     * target dimension uses its own ratio, capped at 1.
     */
    private final float computeScale(int i, int i2, int i3, int i4) {
        float f;
        if (i3 <= 0 || i4 <= 0) {
            return 1.0f;
        }
        if (i <= 0 || i2 <= 0) {
            if (i > 0) {
                f = ((float) i) / ((float) i3);
            } else if (i2 > 0) {
                f = ((float) i2) / ((float) i4);
            } else {
                f = 1.0f;
            }
        } else if (((float) i) / ((float) i3) < 1.0f && ((float) i2) / ((float) i4) < 1.0f) {
            f = ((float) i) / ((float) i3) > ((float) i2) / ((float) i4) ? ((float) i) / ((float) i3) : ((float) i2) / ((float) i4);
        } else {
            f = 1.0f;
        }
        if (f > 1.0f) {
            return 1.0f;
        }
        return f;
    }
}
