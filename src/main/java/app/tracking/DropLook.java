package app.tracking;

import android.graphics.Bitmap;

/**
 * One falling picture of CpDropPicView (made by ScratchCardFactory.Companion.createCard):
 * its bitmap, size, position, rotation, and how far it falls and turns per frame.
 * The fall step is set as "length" by the factory and read as "speed" by the view.
 */
public final class DropLook {
    private Bitmap bitmap;
    private int width;
    private int height;
    private float x;
    private float y;
    private float length;
    private float rotation;
    private float rotationSpeed;

    public DropLook() {
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final float getX() {
        return x;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final float getY() {
        return y;
    }

    public final void setY(float y) {
        this.y = y;
    }

    /** Pixels the picture falls per frame. */
    public final float getSpeed() {
        return length;
    }

    public final void setLength(float length) {
        this.length = length;
    }

    public final float getRotation() {
        return rotation;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final float getRotationSpeed() {
        return rotationSpeed;
    }

    public final void setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }
}
