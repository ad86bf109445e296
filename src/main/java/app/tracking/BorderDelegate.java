package app.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/**
 * Keeps a rendered native ad inside the rounded border of the material view that hosts it:
 * the container and the ad's content view are clipped to the outline of their background.
 */
public final class BorderDelegate {

    public BorderDelegate() {
    }

    /** Prepares the host view before the ad's views are added. */
    public void applyToContainer(ViewGroup container, AdMaterial material) {
        if (container == null || material == null) {
            return;
        }
        container.setClipChildren(true);
        clipToBackground(container);
    }

    /** Clips the ad's content view to its own background outline. */
    public void applyToContent(View content, AdMaterial material) {
        if (content == null || material == null) {
            return;
        }
        clipToBackground(content);
    }

    private static void clipToBackground(View view) {
        if (view.getBackground() != null) {
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            view.setClipToOutline(true);
        }
    }
}
