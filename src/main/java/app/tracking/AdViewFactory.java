/*
 * AdProvider whose view factories build plain wrappers around Reporter's application context, and
 * whose user flag is stored in Reporter. createNativeAdView, createNativeAdRenderer and
 * createCornerImageView return null while Reporter has no app context, and otherwise return a new
 * wrapper on each call. getAdFactory builds one StateStore on first use and returns that same
 * instance on later calls.
 */
package app.tracking;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class AdViewFactory implements AdProvider {

   /**
    * Null until the first getAdFactory call.
    */
   private StateStore stateStore;

   @Override
   public View createAdView(AdListener2 adView, AdMaterial adMaterial) {
      Checks.checkParameterIsNotNull(adView, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(adMaterial, StringDecoder.decode(""));
      return adView.getView();
   }

   @Override
   public View createAdView(AdListener2 adView, AdMaterial adMaterial, float widthRatio) {
      Checks.checkParameterIsNotNull(adView, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(adMaterial, StringDecoder.decode(""));
      return null;
   }

   @Override
   public void setEnabled(boolean enabled) {
   }

   @Override
   public void init(Context context, Context ctx, List<AdPlatform> platforms,
         EventSink4 eventSink, AdProviderInfo providerInfo) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(ctx, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(platforms, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventSink, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(providerInfo, StringDecoder.decode(""));
   }

   @Override
   public void init(Context context, Context ctx, List<AdPlatform> platforms,
         KeyValueStore2 store, EventSink4 eventSink, AdProviderInfo providerInfo) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(ctx, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(platforms, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(store, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(eventSink, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(providerInfo, StringDecoder.decode(""));
   }

   @Override
   public void setFlag(boolean flag) {
      // The boolean is stored as an int, true as 1 and false as 0; getUserFlag returns that int as
      // Reporter holds it.
      Reporter.instance.setUserFlag(flag ? 1 : 0);
   }

   @Override
   public int getUserFlag() {
      return Reporter.instance.getUserFlag();
   }

   @Override
   public void setErrorListener(AdErrorListener errorListener) {
      Checks.checkParameterIsNotNull(errorListener, StringDecoder.decode(""));
   }

   @Override
   public void setLogListener(LogListener logListener) {
      Checks.checkParameterIsNotNull(logListener, StringDecoder.decode(""));
   }

   @Override
   public NativeAdView createNativeAdView() {
      Context context = Reporter.instance.getAppContext();
      return context != null ? new MediaViewWrapper(context) : null;
   }

   @Override
   public NativeAdRenderer createNativeAdRenderer(AdTheme style) {
      Context context = Reporter.instance.getAppContext();
      // The style argument is only received; it is not passed on to the wrapper.
      return context != null ? new ShimmerViewWrapper(context) : null;
   }

   @Override
   public CornerImageView createCornerImageView() {
      Context context = Reporter.instance.getAppContext();
      return context != null ? new ImageViewWrapper(context) : null;
   }

   @Override
   public AdFactory getAdFactory() {
      if (stateStore == null) {
         stateStore = new StateStore();
      }
      return stateStore;
   }
}
