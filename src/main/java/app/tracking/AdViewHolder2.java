package app.tracking;

import android.view.View;

public interface AdViewHolder2 {

    View getView();

    void loadImage();

    void onDetach();

    boolean isReady();

    /** Starts loading the holder's image. */
    default void prepare() { loadImage(); }

    /** Releases the holder's view. */
    default void destroy() { onDetach(); }

    /** Whether the content is ready to be drawn clipped to rounded corners. */
    default boolean supportsRoundedCorners() { return isReady(); }
}
