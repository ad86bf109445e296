/*
 * Wraps a Google Mobile Ads AdView as a view-based ad. attach sizes the banner from its AdSize,
 * moves it out of any previous parent into the given container and resumes it. resume and pause2
 * pass straight through to the AdView. requestAd posts teardown work to the main thread through
 * the inherited lazy Handler.
 */
package app.tracking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdView extends AdViewHolder {
   private final AdView adView;

   public BannerAdView(AdView adView) {
      super();
      this.adView = adView;
   }

   /**
    * Static accessor that the anonymous Runnable in requestAd uses to reach the private adView
    * field.
    */
   public static final AdView getAdView(BannerAdView banner) {
      return banner.adView;
   }

   @Override
   public View getView() {
      return this.adView;
   }

   @Override
   public int getType() {
      return AdNetworkIds.INSTANCE.getTypeId13();
   }

   @Override
   public boolean attach(ViewGroup container) {
      // AdSize height is in dp and is multiplied by the pixel size of one dp, so 50 dp at 2.75 px
      // per dp gives 137 px after truncation.
      AdSize adSize = this.adView.getAdSize();
      int adHeight = adSize.getHeight();
      Context context = container.getContext();
      float oneDp = context.getResources().getDimension(R.dimen.one_dp);
      // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, and it is kept when the ad size reports no
      // positive height.
      int height = -2;
      if (adHeight > 0) {
         height = (int)((float)adHeight * oneDp);
      }

      // -1 is MATCH_PARENT, so the banner spans the container's full width.
      this.adView.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
      // A view can have only one parent, and addView throws IllegalStateException if the banner is
      // still attached elsewhere, so it is detached first.
      ViewParent parent = this.adView.getParent();
      if (parent != null && parent instanceof ViewGroup) {
         ((ViewGroup)parent).removeView(this.adView);
      }

      container.addView(this.adView);
      this.adView.resume();
      return true;
   }

   @Override
   public void resume() {
      this.adView.resume();
   }

   @Override
   public void pause2() {
      this.adView.pause();
   }

   // Detaches and destroys the ad view on the main thread.
   @Override
   public void requestAd() {
      this.getHandler().post(new Runnable() {
         @Override
         public final void run() {
            ViewParent parent = BannerAdView.getAdView(BannerAdView.this).getParent();
            if (parent != null) {
               ((ViewGroup)parent).removeView(BannerAdView.getAdView(BannerAdView.this));
            }

            // The inner WebView is looked up and destroyed before the AdView itself is paused and
            // destroyed.
            WebViewUtils webViewUtils = WebViewUtils.INSTANCE;
            WebView webView = webViewUtils.findWebView(BannerAdView.getAdView(BannerAdView.this));
            if (webView != null) {
               webViewUtils.destroyWebView(webView);
            }

            // Exceptions from pause or destroy are printed and swallowed, so removeAllViews still
            // runs afterwards.
            try {
               BannerAdView.getAdView(BannerAdView.this).pause();
               BannerAdView.getAdView(BannerAdView.this).destroy();
            } catch (Exception e) {
               e.printStackTrace();
            }

            BannerAdView.getAdView(BannerAdView.this).removeAllViews();
         }
      });
   }
}
