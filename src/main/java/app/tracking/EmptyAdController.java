/*
 * Player that forwards only setKeyValue's source to the listener's onMessage. All size, visibility
 * and lifecycle calls do nothing, and getView returns null, so callers must cope with a missing
 * view.
 */
package app.tracking;

import android.content.Context;
import android.view.View;

/** The player used while no supported player is set: it shows nothing and plays nothing. */
public class EmptyAdController implements AdController2 {
    private Listener listener;

    public EmptyAdController(Context context) {
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setKeyValue(String source, String extra) {
        // With no listener set the source is dropped, and extra is never used in either case.
        if (listener != null)
            listener.onMessage(source);
    }

    @Override
    public void setSize(int width, int height) {
    }

    @Override
    public void setVisible(boolean audible) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public View getView() {
        return null;
    }
}
