/*
 * Exposes a loaded myTarget native ad and its promo banner through the AdViewFactory2 interface.
 * The text and image accessors read fields of the banner captured at construction. createHolder
 * returns a MediaViewHolder whose MediaAdView receives the ad's image. canAttach registers a view
 * with the ad, and reset unregisters it.
 */
package app.tracking;

import android.content.Context;
import android.view.View;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.models.ImageData;
import com.my.target.nativeads.views.MediaAdView;

public final class NativeBannerData extends AdViewFactory2 {
    private final NativeAd nativeAd;
    /**
     * Captured once in the constructor and checked to be non-null there, so the accessors do not
     * check it again.
     */
    private final NativePromoBanner banner;
    /**
     * Holder for the ad's media view; isReady always reports false and onDetach does nothing.
     */
    final class MediaViewHolder implements AdViewHolder2 {
        private final MediaAdView mediaView;
        private final NativeAd nativeAd;
        public MediaViewHolder(Context context, NativeAd nativeAd) {
            Checks.checkNotNullParameter(context, StringDecoder.decode(""));
            Checks.checkNotNullParameter(nativeAd, StringDecoder.decode(""));
            this.nativeAd = nativeAd;
            this.mediaView = new MediaAdView(context);
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void loadImage() {
            // Image loading is delegated to the ad, which fills the holder's own MediaAdView.
            this.nativeAd.loadImageToView(this.mediaView);
        }

        @Override
        public View getView() {
            MediaAdView mediaAdView = this.mediaView;
            // Color 0 is fully transparent; it is set each time the view is fetched.
            mediaAdView.setBackgroundColor(0);
            return (View) this.mediaView;
        }

        @Override
        public void onDetach() {
        }
    }

    public NativeBannerData(NativeAd nativeAd) {
        Checks.checkNotNullParameter(nativeAd, StringDecoder.decode(""));
        this.nativeAd = nativeAd;
        NativePromoBanner banner = this.nativeAd.getBanner();
        Checks.checkNotNullExpressionValue(banner, StringDecoder.decode(""));
        this.banner = banner;
    }

    @Override
    public String getProviderName() {
        String str = null;
        // Returns the icon's URL, or null when the banner has no icon.
        if (this.banner.getIcon() != null) {
            ImageData icon = this.banner.getIcon();
            Checks.checkNotNullExpressionValue(icon, StringDecoder.decode(""));
            str = icon.getUrl();
        }
        return str;
    }

    @Override
    public String getBody() {
        String str = null;
        // Null when the banner has no main image; otherwise that image's URL.
        if (this.banner.getImage() != null) {
            ImageData image = this.banner.getImage();
            Checks.checkNotNullExpressionValue(image, StringDecoder.decode(""));
            str = image.getUrl();
        }
        return str;
    }

    @Override
    public String getCallToAction() {
        return this.banner.getCtaText();
    }

    @Override
    public String getTitle() {
        return this.banner.getTitle();
    }

    @Override
    public String getIconUrl() {
        return this.banner.getDescription();
    }

    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId9();
    }

    @Override
    public AdViewHolder2 createHolder(Context context) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        return (AdViewHolder2) new MediaViewHolder(context, this.nativeAd);
    }

    @Override
    public boolean canAttach(Context context, View attachTo) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(attachTo, StringDecoder.decode(""));
        // Registers the view with the ad and always reports success; reset undoes the
        // registration.
        this.nativeAd.registerView(attachTo);
        return true;
    }

    @Override
    public void reset() {
        this.nativeAd.unregisterView();
    }

    @Override
    public void requestAd() {
        // Passes this ad to the event logger; nothing is loaded here.
        AdEventLogger.INSTANCE.logAdEvent(this);
    }
}
