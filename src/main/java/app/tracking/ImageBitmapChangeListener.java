package app.tracking;

/** Told when an ad image view gets a new bitmap. */
public interface ImageBitmapChangeListener {
    void onBitmapChanged();
}
