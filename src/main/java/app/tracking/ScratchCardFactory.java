/*
 * Builds a DropLook with a random size, start position, fall length and rotation, plus a copy of
 * the source bitmap scaled to that size. Callers reach it through the Companion instance.
 */
package app.tracking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ScratchCardFactory {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private final Bitmap scaleBitmap(Bitmap bitmap, int size) {

            Bitmap output = null;
            // Returns null when the source bitmap or its config is null, because the copy is
            // created with that same config.
            if ((bitmap != null ? bitmap.getConfig() : null) != null) {
                output = Bitmap.createBitmap(size, size, bitmap.getConfig());
                Canvas canvas = new Canvas(output);
                Paint paint = new Paint();
                Rect rect = new Rect(0, 0, size, size);
                canvas.drawBitmap(bitmap, null, rect, paint);
            }
            return output;
        }

        public final DropLook createCard(int width, int height, Bitmap bitmap) {
            DropLook card = new DropLook();
            if (bitmap == null) {
                throw new NullPointerException("originalBitmap cannot be null");
            }
            // Size is about 0.03 to 0.13 of the width, so a width of 1080 gives a size of 32 to
            // 140. Width must be large enough that size is at least 1, or createBitmap will reject
            // it.
            double scaleFactor = Math.random() * 0.1 + 0.03f;
            int size = (int) (width * scaleFactor);
            card.setWidth(size);
            card.setHeight(size);

            card.setX((float) Math.random() * ((float) width - card.getWidth()));
            // A negative y starts the card above the top edge, by up to height minus size pixels.
            card.setY(-((float) Math.random() * ((float) height - card.getHeight())));

            double lengthFactor = Math.random() * 0.01 + 0.002;
            // A height of 1920 gives a length of about 7.7 to 46.
            card.setLength((float) ((float) height * lengthFactor) * 2);

            card.setRotation((float) Math.random() * 180 - 90);
            card.setRotationSpeed((float) Math.random() * 4 - 2);
            card.setBitmap(scaleBitmap(bitmap, size));
            return card;
        }

        private Companion() {
        }

        public Companion(ConstructorMarker obj) {
            this();
        }
    }
}
