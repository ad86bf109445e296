/*
 * Sizes a target view's height from the width of the view it listens to, divided by a fixed ratio.
 * It asks the container to lay out again whenever that height changes.
 */
package app.tracking;

import android.view.View;
import android.view.ViewGroup;

final class AspectRatioListener implements View.OnLayoutChangeListener {
    final View target;
    final float aspectRatio;
    final View container;

    AspectRatioListener(View target, float aspectRatio, View container) {
        this.target = target;
        this.aspectRatio = aspectRatio;
        this.container = container;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ViewGroup.LayoutParams layoutParams = this.target.getLayoutParams();
        // Example: a width of 1080 at ratio 1.91 gives 565.4, truncated to 565.
        int height = (int) (((float) (right - left)) / this.aspectRatio);
        // With no params yet, it creates params whose width of -1 means match parent.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, height);
            this.target.setLayoutParams(layoutParams);
            this.container.requestLayout();
        } else if (layoutParams.height != height) {
            layoutParams.height = height;
            this.container.requestLayout();
        }
    }
}
