/*
 * Adapts an AdListener2 to the NativeAdViews interface. Each lookup checks that the passed view is
 * non-null, then returns the matching view held by the listener. Because views come from the
 * holder and are not searched for inside the passed view, the root given to a call does not affect
 * the result.
 */
package app.tracking;

import android.view.View;
import android.widget.ImageView;

public final class NativeViewBinder implements NativeAdViews {
    final AdListener2 adHolder;

    NativeViewBinder(AdListener2 adListener2) {
        this.adHolder = adListener2;
    }

    @Override
    public View getIconView(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        return this.adHolder.getIconView();
    }

    @Override
    public View getMediaView(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        return this.adHolder.getMediaView();
    }

    @Override
    public View getTitleView(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        return this.adHolder.getTitleView();
    }

    @Override
    public View getDescriptionView(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        return this.adHolder.getDescriptionView();
    }

    @Override
    public View getCTAView(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        return this.adHolder.getCtaView();
    }

    @Override
    public View getAdChoiceView(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        return this.adHolder.getAdChoiceView();
    }

    /**
     * This lookup is not an interface override. renderAd calls it to require that the holder
     * supplies a main view.
     */
    public View getMainView(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        return this.adHolder.getMainView();
    }

    @Override
    public ImageView getOptIconView(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        return this.adHolder.getOptIconView();
    }

    /**
     * Answers the interface's logo accessor with the holder's brand logo view.
     */
    @Override
    public ImageView getFlurryBrandLogo(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        return this.adHolder.getBrandLogoView();
    }
}
