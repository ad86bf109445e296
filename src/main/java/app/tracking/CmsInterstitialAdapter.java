/*
 * Adapts the CMS interstitial controller to the AdSourceLoader contract. loadAdWithParams applies
 * the mute state, points the controller at this placement, forwards the flag and parameter map as
 * JSON when that JSON is non-empty, registers a listener and then calls show. The listener turns
 * controller callbacks into the base class's empty, price, error and result events through the
 * static apply helpers.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class CmsInterstitialAdapter
    extends AdSourceLoader {

  public CmsInterstitialAdapter(int adsGroup, String placementId) {
    super(adsGroup, placementId);
    Checks.checkNotNullParameter(placementId, StringDecoder.decode(""));
  }

  /**
   * These static bridges let the anonymous listener reach the base-class callbacks on this
   * adapter.
   */
  public static final void applyEmpty(CmsInterstitialAdapter $this) {
    $this.onEmpty();
  }

  public static final void applyPrice(CmsInterstitialAdapter $this, double price) {
    $this.onPrice(price);
  }

  public static final void applyError(CmsInterstitialAdapter $this, String e) {
    $this.onError(e);
  }

  public static final void applyResult(CmsInterstitialAdapter $this, BaseAd ad) {
    $this.onResult(ad);
  }

  @Override public AdType2 getCallbackType() {
    return getPlatform();
  }

  public CmsAdType getPlatform() {
    return CmsAdType.cms;
  }

  @Override public void loadAd(Context context, int aB) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    // A plain load delegates with the flag set to false and an empty parameter map.
    loadAdWithParams(context, aB, false, new HashMap<String, String>());
  }

  @Override public void loadAdWithParams(Context context, int aB, boolean aBBooleanTesting,
      Map<String, String> aBParams) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    MuteStateController.INSTANCE.applyMuteState();
    AdController adController = CmsAdManager.getAdController();
    adController.showForPlacement(getPlacementId());
    String jsonParams = new JsonParamsBuilder()
        .setEnabled(aBBooleanTesting)
        .putParams(aBParams)
        .build();
    // The JSON is forwarded only when the builder produces a non-empty string.
    if (!TextUtils.isEmpty(jsonParams)) {
        adController.reportError(jsonParams);
    }
    // The listener is registered before show(), so callbacks triggered by showing reach it.
    adController.setListener(new AdController.AdControllerListener() {
      @Override public void onLoaded() {
      }

      @Override
      public void onError(AdError2 error) {
        // An error reports empty first and then the error, and a null error is reported with an
        // empty message.
        applyEmpty(CmsInterstitialAdapter.this);
        if (error != null) {
          applyError(CmsInterstitialAdapter.this, error.getErrorMessage());
        } else {
          applyError(CmsInterstitialAdapter.this, "");
        }
      }

      @Override
      public void onClosed() {
      }

      @Override
      public void onDataReceived(Map<String, String> data) {
        // Price defaults to 0, so null data, a missing key or an unparsable value such as "abc"
        // all take the onEmpty branch. A value of "1.5" reports onPrice(1.5).
        double price = 0;
        if (data != null) {
          String priceValue = data.get(StringDecoder.decode(""));
          if (priceValue != null) {
            try {
              price = Double.parseDouble(priceValue);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
          }
        }
        if (price > 0) {
          applyPrice(CmsInterstitialAdapter.this, price);
        } else {
          applyEmpty(CmsInterstitialAdapter.this);
        }
        // A result is delivered whether or not a price was found, with the controller wrapped in a
        // PeriodicAdLoader.
        applyResult(
            CmsInterstitialAdapter.this,
            new PeriodicAdLoader(adController)
        );
      }
    });
    adController.show();
  }

  /**
   * The adapter reports itself ready unconditionally and never expires, and its timeout and retry
   * values are fixed constants.
   */
  @Override public boolean isReady() {
    return true;
  }

  @Override public long getLoadTimeout() {
    return 0;
  }

  @Override public int getRetryCount() {
    return 66;
  }

  @Override public boolean isExpired() {
    return false;
  }

  @Override public void release() {

  }
}
