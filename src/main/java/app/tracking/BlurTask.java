/*
 * Blurs a bitmap off the main thread and hands the result to an ImageViewRequest. The background
 * step takes the first bitmap passed to execute and skips it if it is recycled. Otherwise it runs
 * the shared StackBlur with a fixed radius of 25, and the result, or null, goes to the callback on
 * the main thread. StackBlur shrinks the image by the static scale factor, runs a horizontal and
 * then a vertical sliding-window pass over the pixels, and returns the smaller blurred copy.
 */
package app.tracking;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public final class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
    /**
     * StackBlur holds no state of its own, so every task uses this one instance and reads only the
     * static scale factor.
     */
    public static final BlurTask.StackBlur stackBlur = new BlurTask.StackBlur((ConstructorMarker)null);
    /**
     * Number of source pixels per step of the downscale divider: a side of 1000 pixels gives 1000
     * / 100 = 10.
     */
    private static int scaleFactor = 100;
    private final ImageViewRequest callback;

    public static final int getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public Bitmap doInBackground(Bitmap... params) {
        return this.blur(params);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // AsyncTask calls this on the main thread. The bitmap may be null when the source was
        // recycled or blurring failed, and it is passed on unchanged.
        this.deliverResult(bitmap);
    }

    protected Bitmap blur(Bitmap... params) {
        Checks.checkNotNull(params, StringDecoder.decode(""));
        Bitmap bitmap = params[0];
        // The radius of 25 is in source pixels; StackBlur divides it by the same factor it shrinks
        // the image by.
        return !bitmap.isRecycled() ? stackBlur.blur(bitmap, 25) : null;
    }

    protected void deliverResult(Bitmap bitmap) {
        this.callback.setBitmap2(bitmap);
    }

    public BlurTask(ImageViewRequest callback) {
        super();
        Checks.checkNotNull(callback, StringDecoder.decode(""));

        this.callback = callback;
    }

    public static final class StackBlur {
        /**
         * Returns a new blurred bitmap at reduced size, or null for a radius below 1, an empty
         * bitmap, or a failed scale or copy.
         */
        public final Bitmap blur(Bitmap bitmap, int blurRadius) {
            Checks.checkNotNull(bitmap, StringDecoder.decode(""));
            if (blurRadius < 1) {
                return null;
            } else if (bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                // Blur a downscaled copy so large bitmaps stay cheap to process
                int divider = Math.max(bitmap.getHeight() / BlurTask.getScaleFactor(), bitmap.getWidth() / BlurTask.getScaleFactor());
                // When both sides are under the scale factor, integer division gives 0: for
                // example, 50x40 yields max(0, 0). Forcing 1 avoids dividing by zero and keeps the
                // original size.
                if (divider <= 0) {
                    divider = 1;
                }

                Bitmap fastBlurImageViewRequest = (Bitmap)null;

                try {
                    // An exception here is printed and leaves the variable null, which the next
                    // check turns into a null result.
                    fastBlurImageViewRequest = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / divider, bitmap.getHeight() / divider, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (fastBlurImageViewRequest == null) {
                    return null;
                } else {
                    // setPixels at the end needs a mutable bitmap, so an immutable scaled result
                    // is copied first; the RGB_565 copy carries no alpha channel.
                    if (!fastBlurImageViewRequest.isMutable()) {
                        try {
                            fastBlurImageViewRequest = fastBlurImageViewRequest.copy(Bitmap.Config.RGB_565, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }

                        if (fastBlurImageViewRequest == null) {
                            return null;
                        }
                    }

                    // The radius shrinks with the image so the blur covers a similar share of it.
                    // A 1000x800 source has divider 10, giving 25 / 10 = 2, and anything under 1
                    // is raised to 1.
                    int radius = blurRadius / divider;
                    if (radius < 1) {
                        radius = 1;
                    }

                    int w = fastBlurImageViewRequest.getWidth();
                    int h = fastBlurImageViewRequest.getHeight();
                    int pix[] = new int[w * h];
                    fastBlurImageViewRequest.getPixels(pix, 0, w, 0, 0, w, h);
                    int wm = w - 1;
                    int hm = h - 1;
                    int wh = w * h;
                    int div = radius + radius + 1;
                    int r[] = new int[wh];
                    int g[] = new int[wh];
                    int b[] = new int[wh];
                    int rSum;
                    int gSum;
                    int bSum;
                    int x;
                    int y;
                    int i;
                    int p;
                    int yp;
                    int yi;
                    int yw;
                    // Caches clamped neighbour positions: columns in the first pass and row
                    // offsets in the second. It is therefore sized for the longer side.
                    int[] vmin = new int[Math.max(w, h)];
                    int divsum = div + 1 >> 1;
                    // A window's weights run 1, 2, ..., radius+1, ..., 2, 1 and add up to divsum.
                    // With radius 2, div is 5 and divsum is ((5+1)>>1)^2 = 9, matching 1+2+3+2+1.
                    divsum *= divsum;
                    int dv[] = new int[256 * divsum];

                    // dv[sum] = sum / divsum replaces a division per channel. A weighted sum is at
                    // most 255 * divsum, below the table length of 256 * divsum, so with radius 2
                    // sums reach 2295 against 2304 entries.
                    for (i = 0; i < 256 * divsum; i++) {
                        dv[i] = i / divsum;
                    }

                    // Circular buffer of the div RGB triples in the current window; stackpointer
                    // marks the centre slot.
                    int[][] stack = new int[div][];

                    for (i = 0; i < stack.length; ++i) {
                        stack[i] = new int[3];
                    }

                    int r1 = radius + 1;
                    yw = 0;
                    yi = 0;

                    // Horizontal pass: blur each row into r, g and b
                    for (y = 0; y < h; ++y) {
                        rSum = 0;
                        gSum = 0;
                        bSum = 0;
                        int routsum = 0;
                        int goutsum = 0;
                        int boutsum = 0;
                        int rinsum = 0;
                        int ginsum = 0;
                        int binsum = 0;

                        // Primes the window around the row's first pixel. Column indices below 0
                        // or past wm are clamped, so the edge pixel repeats, and each tap is
                        // weighted radius+1 minus its distance.
                        for (i = -radius; i <= radius; ++i) {
                            p = pix[yi + Math.min(wm, Math.max(i, 0))];
                            int[] sir = stack[i + radius];
                            // These masks pull red, green and blue out of the packed ARGB int;
                            // alpha is not carried through the blur.
                            sir[0] = (p & 16711680) >> 16;
                            sir[1] = (p & '\uff00') >> 8;
                            sir[2] = p & 255;
                            int rbs = r1 - Math.abs(i);
                            rSum += sir[0] * rbs;
                            gSum += sir[1] * rbs;
                            bSum += sir[2] * rbs;
                            // The out sums hold the centre and left half of the window and the in
                            // sums hold the right half. Each step subtracts the out sum and adds
                            // the in sum, which shifts every weight by one.
                            if (i > 0) {
                                rinsum += sir[0];
                                ginsum += sir[1];
                                binsum += sir[2];
                            } else {
                                routsum += sir[0];
                                goutsum += sir[1];
                                boutsum += sir[2];
                            }
                        }

                        int stackpointer = radius;

                        for (x = 0; x < w; ++x) {
                            if (rSum < dv.length && gSum < dv.length && bSum < dv.length) {
                                r[yi] = dv[rSum];
                                g[yi] = dv[gSum];
                                b[yi] = dv[bSum];
                                rSum -= routsum;
                                gSum -= goutsum;
                                bSum -= boutsum;
                                // Adding div before the modulo keeps the index non-negative. This
                                // slot holds the window's leftmost pixel, which is dropped and its
                                // slot reused for the incoming one.
                                int[] sir = stack[(stackpointer - radius + div) % div];
                                routsum -= sir[0];
                                goutsum -= sir[1];
                                boutsum -= sir[2];
                                if (y == 0) {
                                    // The entering column for each x is the same on every row, so
                                    // it is computed once on row 0 and clamped to the last column.
                                    vmin[x] = Math.min(x + radius + 1, wm);
                                }

                                p = pix[yw + vmin[x]];
                                sir[0] = (p & 16711680) >> 16;
                                sir[1] = (p & '\uff00') >> 8;
                                sir[2] = p & 255;
                                rinsum += sir[0];
                                ginsum += sir[1];
                                binsum += sir[2];
                                rSum += rinsum;
                                gSum += ginsum;
                                bSum += binsum;
                                int nextPointer = stackpointer + 1;
                                stackpointer = nextPointer % div;
                                sir = stack[nextPointer % div];
                                routsum += sir[0];
                                goutsum += sir[1];
                                boutsum += sir[2];
                                rinsum -= sir[0];
                                ginsum -= sir[1];
                                binsum -= sir[2];
                                ++yi;
                            }
                        }

                        yw += w;
                    }

                    // Vertical pass: blur each column back into pix
                    for (x = 0; x < w; ++x) {
                        rSum = 0;
                        gSum = 0;
                        bSum = 0;
                        int routsum = 0;
                        int goutsum = 0;
                        int boutsum = 0;
                        int rinsum = 0;
                        int ginsum = 0;
                        int binsum = 0;
                        // yp starts radius rows above the top, and Math.max(0, yp) clamps those
                        // taps to row 0.
                        yp = -radius * w;

                        for (i = -radius; i <= radius; ++i) {
                            yi = Math.max(0, yp) + x;
                            int[] sir = stack[i + radius];
                            sir[0] = r[yi];
                            sir[1] = g[yi];
                            sir[2] = b[yi];
                            int rbs = r1 - Math.abs(i);
                            rSum += r[yi] * rbs;
                            gSum += g[yi] * rbs;
                            bSum += b[yi] * rbs;
                            if (i > 0) {
                                rinsum += sir[0];
                                ginsum += sir[1];
                                binsum += sir[2];
                            } else {
                                routsum += sir[0];
                                goutsum += sir[1];
                                boutsum += sir[2];
                            }

                            // Once i reaches hm, yp stops advancing, so in short images taps below
                            // the bottom repeat the last row.
                            if (i < hm) {
                                yp += w;
                            }
                        }

                        yi = x;
                        int stackpointer = radius;

                        for (y = 0; y < h; ++y) {
                            // Keeps the source pixel's alpha byte through the -16777216 mask and
                            // packs the blurred channels back in.
                            pix[yi] = pix[yi] & -16777216 | dv[rSum] << 16 | dv[gSum] << 8 | dv[bSum];
                            rSum -= routsum;
                            gSum -= goutsum;
                            bSum -= boutsum;
                            int[] sir = stack[(stackpointer - radius + div) % div];
                            routsum -= sir[0];
                            goutsum -= sir[1];
                            boutsum -= sir[2];
                            if (x == 0) {
                                // Stored as a row offset (times w), so the lookup is x plus this
                                // value; it is computed for column 0 and reused for the other
                                // columns.
                                vmin[y] = Math.min(y + r1, hm) * w;
                            }

                            p = x + vmin[y];
                            sir[0] = r[p];
                            sir[1] = g[p];
                            sir[2] = b[p];
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                            rSum += rinsum;
                            gSum += ginsum;
                            bSum += binsum;
                            int nextPointer = stackpointer + 1;
                            stackpointer = nextPointer % div;
                            sir = stack[nextPointer % div];
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                            rinsum -= sir[0];
                            ginsum -= sir[1];
                            binsum -= sir[2];
                            yi += w;
                        }
                    }

                    // The result keeps the reduced size and is not scaled back to the source
                    // dimensions.
                    fastBlurImageViewRequest.setPixels(pix, 0, w, 0, 0, w, h);
                    return fastBlurImageViewRequest;
                }
            } else {
                return null;
            }
        }

        private StackBlur() {
        }

        public StackBlur(ConstructorMarker marker) {
            this();
        }
    }
}
