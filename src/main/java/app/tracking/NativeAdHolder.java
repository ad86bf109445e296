/*
 * Adapts an AdInfo record to AdViewFactory2's native-ad accessors. Each getter reads one AdInfo
 * field. The provider name and body come from the portrait and landscape region URLs. The title,
 * call to action and icon come from the click, display and impression URLs. The aspect ratio comes
 * from the landscape region's size. canAttach installs NativeAdClickListener on the view, onReset
 * starts AdInfo tracking, and a click stops it.
 */
package app.tracking;

import android.content.Context;
import android.view.View;

import java.util.concurrent.TimeUnit;

public final class NativeAdHolder extends AdViewFactory2 {
   private final AdInfo adInfo;

   public NativeAdHolder(AdInfo adInfo) {
      super();
      this.adInfo = adInfo;
   }

   public static final AdInfo getNativeAd(NativeAdHolder holder) {
      return holder.adInfo;
   }

   @Override
   public String getProviderName() {
      AdInfo.AdRegion image = this.adInfo.portraitRect;
      String url;
      // Returns null when AdInfo has no portrait region.
      if (image != null) {
         url = image.url;
      } else {
         url = null;
      }

      return url;
   }

   @Override
   public String getBody() {
      AdInfo.AdRegion image = this.adInfo.landscapeRect;
      String url;
      // Returns null when AdInfo has no landscape region.
      if (image != null) {
         url = image.url;
      } else {
         url = null;
      }

      return url;
   }

   @Override
   public float getAspectRatio() {
      AdInfo.AdRegion image = this.adInfo.landscapeRect;
      float ratio;
      // Height over width, so a 1200×628 region gives 628/1200 ≈ 0.523. A missing region or zero
      // width uses the parent's ratio, which avoids dividing by zero.
      if (image != null && image.width > 0) {
         ratio = (float)this.adInfo.landscapeRect.height / (float)this.adInfo.landscapeRect.width;
      } else {
         ratio = super.getAspectRatio();
      }

      return ratio;
   }

   @Override
   public String getCallToAction() {
      return this.adInfo.displayUrl;
   }

   @Override
   public String getTitle() {
      return this.adInfo.clickUrl;
   }

   @Override
   public String getIconUrl() {
      return this.adInfo.impressionUrl;
   }

   @Override
   public int getType() {
      return AdNetworkIds.INSTANCE.getTypeId34();
   }

   @Override
   public long getTimeoutMillis() {
      // 15 minutes in milliseconds, which is 900000.
      return TimeUnit.MINUTES.toMillis(15L);
   }

   @Override
   public boolean canAttach(Context context, View view) {
      // Replaces any click listener already on the view and always reports success.
      view.setOnClickListener(new NativeAdClickListener(this));
      return true;
   }

   @Override
   public void reset() {
   }

   @Override
   public void onReset() {
      this.adInfo.startTracking();
   }

   @Override
   public void requestAd() {
      // Hands this holder to AdEventLogger.logAdEvent.
      AdEventLogger.INSTANCE.logAdEvent(this);
   }
}
