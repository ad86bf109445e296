package app.tracking;

import android.view.ViewGroup;

/**
 * An ad material that draws itself: the provider empties the container and lets it render there.
 */
public interface SelfRenderingMaterial {
    void renderInto(ViewGroup container);
}
