package app.tracking;

import android.view.View;

/** View that renders a native AdMaterial with a theme (ArmadaView, ShimmerViewWrapper). */
public interface NativeAdRenderer {
    View getView();

    boolean canRenderWith(AdMaterial material, String templateName);

    void setRootViewCached(boolean cached);

    void setMaterialViewStyle(AdTheme theme);

    void setShimmerParam(ShimmerParams params);
}
