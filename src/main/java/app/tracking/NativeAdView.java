package app.tracking;

import android.view.View;

/** Media view of a native ad that shows an AdMaterial's image or video. */
public interface NativeAdView {
    View getView();

    void setFitType(int type);

    void setCorners(float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft);

    void setEmbeddedMaterial(AdMaterial material);

    void setMediaStyle(int style);
}
