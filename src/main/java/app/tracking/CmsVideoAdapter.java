/*
 * Loads a CMS video view ad for a placement through CmsViewLoader and reports price, emptiness,
 * errors and the resulting view to the AdSourceLoader base. The steps are: apply the mute state,
 * target the placement, forward non-empty JSON parameters, register the listener, then load.
 * onDataReceived delivers both an ad view and a data map. The price is read from the map, and the
 * view is wrapped in a CmsViewAd together with the loader, whose constructor then takes over the
 * loader's listener.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.cms.ads.view.ad.AdView;

import java.util.HashMap;
import java.util.Map;

public final class CmsVideoAdapter
    extends AdSourceLoader {

  public CmsVideoAdapter(int adsGroup, String placementId) {
    super(adsGroup, placementId);
    Checks.checkNotNullParameter(placementId, StringDecoder.decode(""));
  }

  public static final void applyEmpty(CmsVideoAdapter $this) {
    $this.onEmpty();
  }

  public static final void applyPrice(CmsVideoAdapter $this, double price) {
    $this.onPrice(price);
  }

  public static final void applyError(CmsVideoAdapter $this, String e) {
    $this.onError(e);
  }

  public static final void applyResult(CmsVideoAdapter $this, BaseAd ad) {
    $this.onResult(ad);
  }

  @Override public AdType2 getCallbackType() {
    return getPlatform();
  }

  public CmsVideoAdType getPlatform() {
    return CmsVideoAdType.cms_vd;
  }

  @Override public void loadAd(Context context, int aB) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    loadAdWithParams(context, aB, false, new HashMap<String, String>());
  }

  @Override public void loadAdWithParams(Context context, int aB, boolean aBBooleanTesting,
      Map<String, String> aBParams) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    MuteStateController.INSTANCE.applyMuteState();
    CmsViewLoader loader = CmsAdManager.getViewLoader();
    loader.showForPlacement(getPlacementId());
    String jsonParams = new JsonParamsBuilder()
        .setEnabled(aBBooleanTesting)
        .putParams(aBParams)
        .build();
    if (!TextUtils.isEmpty(jsonParams)) {
      loader.reportError(jsonParams);
    }
    loader.setListener(new CmsViewLoader.CmsViewListener() {
      @Override
      public void onLoaded() {
      }

      @Override
      public void onError(AdError2 error) {
        // An error reports empty before the error itself, and a null error gives an empty message.
        applyEmpty(CmsVideoAdapter.this);
        if (error != null) {
          applyError(CmsVideoAdapter.this, error.getErrorMessage());
        } else {
          applyError(CmsVideoAdapter.this, "");
        }
      }

      @Override
      public void onDataReceived(AdView<?> view, Map<String, String> data) {
        // Price stays 0 for null data, a missing key or a value such as "n/a" that fails to parse,
        // and a price of zero or below leads to onEmpty. A value of "2.0" gives onPrice(2.0).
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
          applyPrice(CmsVideoAdapter.this, price);
        } else {
          applyEmpty(CmsVideoAdapter.this);
        }
        // Price and view are judged separately: a priced response with a null view still reports
        // the price and then reports an error.
        if (view != null) {
          applyResult(
              CmsVideoAdapter.this,
              new CmsViewAd(view, loader)
          );
        } else {
          applyError(CmsVideoAdapter.this, StringDecoder.decode(""));
        }
      }
    });
    // load() comes after setListener, so no callback can arrive before the listener exists.
    loader.load();
  }

  /**
   * The adapter is ready at once, has no timeout, allows 66 retries and never expires. release has
   * nothing to free.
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
