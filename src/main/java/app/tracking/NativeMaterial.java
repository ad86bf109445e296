package app.tracking;

import android.content.Context;
import android.view.View;

/**
 * A native ad material bound into the app's template through a NativeViewBinder:
 * prepareView fills the assets, bindView returns the view the ad lives in, registerView
 * hands that view to the network for impression and click tracking.
 */
public interface NativeMaterial {
    void prepareView(Context context, View rootView, NativeViewBinder binder);

    View bindView(View rootView, NativeViewBinder binder);

    void registerView(View adView);
}
