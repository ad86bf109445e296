/*
 * Exposes an Audience Network NativeAd through the AdViewFactory2 getters and view hooks. Text
 * getters read the ad directly, while the two image getters fetch URLs by reflection through
 * getImageUrl. A single lazily created MediaHolder supplies the MediaView both to createHolder and
 * to registerViewForInteraction in canAttach, so both use the same view. prepareView attaches an
 * AdChoices click listener, reset unregisters the view, and requestAd destroys the ad.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.internal.api.NativeAdImageApi;

import java.lang.reflect.Field;

public final class FacebookNativeAd extends AdViewFactory2 {

  private final NativeAd nativeAd;

  @Override public String getProviderName() {
    NativeAdBase.Image adIcon = nativeAd.getAdIcon();
    // The provider name is the URL of the icon image. It is null when the ad has no icon or when
    // the URL cannot be read.
    return adIcon != null ? getImageUrl(adIcon) : null;
  }

  @Override public String getBody() {
    NativeAdBase.Image adCoverImage = nativeAd.getAdCoverImage();
    // The body is the URL of the cover image, with the same null cases as the icon.
    return adCoverImage != null ? getImageUrl(adCoverImage) : null;
  }

  @Override public float getAspectRatio() {
    NativeAdBase.Image image = nativeAd.getAdCoverImage();
    // The ratio is height over width; for example, 1200x628 gives 628/1200, about 0.523. Missing
    // or zero dimensions fall back to the base class ratio.
    if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
      return (float) image.getHeight() / image.getWidth();
    } else {
      return super.getAspectRatio();
    }
  }

  @Override public String getCallToAction() {
    return nativeAd.getAdCallToAction();
  }

  @Override public String getTitle() {
    return nativeAd.getAdHeadline();
  }

  @Override public String getIconUrl() {
    // The icon URL getter returns the ad's body text, checked for null.
    String adBodyText = nativeAd.getAdBodyText();
    Checks.checkNotNullExpressionValue(adBodyText, StringDecoder.decode(""));
    return adBodyText;
  }

  @Override public int getType() {
    return AdNetworkIds.INSTANCE.getTypeId1();
  }

  // Reads the image URL from the non-public API object inside NativeAdBase.Image
  private final String getImageUrl(NativeAdBase.Image image) {
    try {
      // A field that cannot be found or accessed is logged and yields null, and so does a field
      // whose value is null.
      Field field = NativeAdBase.Image.class.getDeclaredField(StringDecoder.decode(""));
      field.setAccessible(true);
      Object fieldObject = field.get(image);
      if (fieldObject != null) {
        return ((NativeAdImageApi) fieldObject).getUrl();
      } else {
        return null;
      }
    } catch (NoSuchFieldException e1) {
      e1.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  private MediaHolder mediaHolder;

  @Override public AdViewHolder2 createHolder(Context context) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    // The holder is created once and reused, so later calls return the same holder even when a
    // different context is passed.
    if (mediaHolder == null) {
      mediaHolder = new MediaHolder(context);
    }
    return mediaHolder;
  }

  /**
   * This shares the holder with createHolder, so the MediaView registered for interaction is the
   * one that holder exposes.
   */
  private final MediaView obtainMediaView(Context context) {
    if (mediaHolder == null) {
      mediaHolder = new MediaHolder(context);
      return mediaHolder.getMediaView();
    } else {
      return mediaHolder.getMediaView();
    }
  }

  @Override public boolean canAttach(Context context, View adView) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    Checks.checkNotNullParameter(adView, StringDecoder.decode(""));
    try {
      // A NullPointerException thrown during registration is logged and reported as false.
      nativeAd.registerViewForInteraction(adView, obtainMediaView(context));
      return true;
    } catch (NullPointerException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override public void reset() {
    try {
      nativeAd.unregisterView();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override public void requestAd() {
    try {
      nativeAd.destroy();
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * Holder whose view is the MediaView. It never reports ready, loads nothing itself, and destroys
   * the MediaView when detached.
   */
  final class MediaHolder implements AdViewHolder2 {

    private final MediaView mediaView;

    public final MediaView getMediaView() {
      return mediaView;
    }

    @Override public View getView() {
      return mediaView;
    }

    @Override public void loadImage() {
    }

    @Override public void onDetach() {
      mediaView.destroy();
    }

    @Override public boolean isReady() {
      return false;
    }

    public MediaHolder(Context context) {
      Checks.checkNotNullParameter(context, StringDecoder.decode(""));
      mediaView = new MediaView(context);
    }
  }


  public FacebookNativeAd(NativeAd nativeAd) {
    Checks.checkNotNullParameter(nativeAd, StringDecoder.decode(""));
    this.nativeAd = nativeAd;
  }

  @Override public void prepareView(View adView) {
    Checks.checkNotNullParameter(adView, StringDecoder.decode(""));
    String adChoicesUrl = nativeAd.getAdChoicesLinkUrl();
    Context context = AdSdk.INSTANCE.getAppContext();
    // The listener is set only when the AdChoices URL is non-empty and the app context is
    // available. Clicks then go through AdChoicesClickListener with that URL.
    if (!TextUtils.isEmpty(adChoicesUrl) && context != null) {
      adView.setOnClickListener(new AdChoicesClickListener(adChoicesUrl, context));
    }
  }

  /**
   * reportImpression maps to the base class's onReset2, and reportClick maps to notifyAdLoaded.
   */
  public final void reportImpression() { onReset2(); }

  public final void reportClick() { notifyAdLoaded(); }
}
