package app.tracking;

import android.view.ViewGroup;

/**
 * A loaded ad that draws itself into a container (banner/native view ads, full-screen
 * carriers): the host attaches it and tells it when its screen is shown or hidden.
 */
public interface AdViewController2 {
    void attachTo(ViewGroup container);

    void onShown();

    void onHidden();
}
