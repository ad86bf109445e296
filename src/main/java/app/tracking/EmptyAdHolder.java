/*
 * Placeholder view holder with no view. It never reports ready, and detaching and image loading do
 * nothing.
 */
package app.tracking;

import android.view.View;

public final class EmptyAdHolder implements AdViewHolder2 {
    EmptyAdHolder() {
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onDetach() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void loadImage() {
    }
}
