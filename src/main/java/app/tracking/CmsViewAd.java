/*
 * Holds a loaded CMS ad view and the loader that produced it. The constructor takes over the
 * loader's listener and acts only on onLoaded, reporting it as notifyAdLoaded. attach adds the
 * view to a container. requestAd detaches the listener and then, on the main thread, calls ccl on
 * the view and destroys the loader.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.cms.ads.view.ad.AdView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class CmsViewAd extends AdViewHolder {

  private final AdView<?> adView;

  private final CmsViewLoader loader;

  @Override public View getView() {
    return adView;
  }

  public CmsViewAd(AdView<?> adView, CmsViewLoader loader) {
    Checks.checkNotNullParameter(adView, StringDecoder.decode(""));
    Checks.checkNotNullParameter(loader, StringDecoder.decode(""));
    this.adView = adView;
    this.loader = loader;
    this.loader.setListener(new CmsViewLoader.CmsViewListener() {
      @Override
      public void onLoaded() {
        notifyAdLoaded();
      }

      @Override public void onError(AdError2 error) {
      }

      @Override public void onDataReceived(AdView<?> view, Map<String, String> data) {
      }
    });
  }


  @Override public int getType() {
    return AdNetworkIds.INSTANCE.getTypeId37();
  }


  @Override public long getTimeoutMillis() {
    // The ad counts as valid for 15 minutes, which is 900000 ms.
    return TimeUnit.MINUTES.toMillis(15L);
  }

  @Override public boolean attach(ViewGroup container) {
    Checks.checkNotNullParameter(container, StringDecoder.decode(""));
    // The view is added directly, and attach always reports success.
    container.addView(adView);
    return true;
  }

  @Override public void resume() {

  }

  @Override public void pause2() {

  }

  @Override public void requestAd() {
    // The listener is cleared first so that no callback reaches this ad while the posted teardown
    // is pending.
    loader.setListener(null);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public final void run() {
        adView.ccl();
        loader.destroy();
      }
    });
  }
}
