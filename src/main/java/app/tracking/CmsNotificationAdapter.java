/*
 * Loads a CMS notification ad for a placement and reports it to the AdSourceLoader base. It
 * applies the mute state, targets the placement, forwards the flag and parameters as non-empty
 * JSON, registers a listener and then calls load. A successful load yields a CmsNotificationAd
 * wrapping the same loader; that constructor replaces this listener with its own, so later
 * callbacks go to the ad. Errors are reported with their code and message when an error object is
 * present.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class CmsNotificationAdapter
    extends AdSourceLoader {

  public CmsNotificationAdapter(int adsGroup, String placementId) {
    super(adsGroup, placementId);
    Checks.checkNotNullParameter(placementId, StringDecoder.decode(""));
  }

  public static final void applyErrorCode(CmsNotificationAdapter $this, int code, String message) {
    $this.onErrorCode(code, message);
  }

  public static final void applyMessage(CmsNotificationAdapter $this, String message) {
    $this.onError(message);
  }

  public static final void applyResult(CmsNotificationAdapter $this, BaseAd ad) {
    $this.onResult(ad);
  }

  @Override public AdType2 getPlatform() {
    return CmsNotificationAdType.cms_notification;
  }

  @Override public void loadAd(Context context, int aB) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    loadAdWithParams(context, aB, false, new HashMap<String, String>());
  }

  @Override public void loadAdWithParams(Context context, int aB, boolean aBBooleanTesting,
      Map<String, String> aBParams) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    MuteStateController.INSTANCE.applyMuteState();
    CmsNotificationLoader loader = CmsAdManager.getNotificationLoader();
    loader.showForPlacement(getPlacementId());
    String jsonParams = new JsonParamsBuilder()
        .setEnabled(aBBooleanTesting)
        .putParams(aBParams)
        .build();
    if (!TextUtils.isEmpty(jsonParams)) {
      loader.reportError(jsonParams);
    }
    loader.setListener(new CmsNotificationLoader.CmsNotificationListener() {
      @Override
      public void onLoaded() {
        applyResult(
            CmsNotificationAdapter.this,
            new CmsNotificationAd(loader)
        );
      }

      @Override
      public void onError(AdError2 error) {
        if (error != null) {
          String errorMessage = error.getErrorMessage();
          // The error message passes a not-null check before it is reported together with the
          // error code.
          Checks.checkNotNullExpressionValue(errorMessage, StringDecoder.decode(""));
          applyErrorCode(
              CmsNotificationAdapter.this,
              error.getErrorCode(),
              errorMessage
          );
        } else {
          // A null error carries no code, so only an empty message is reported through onError.
          applyMessage(CmsNotificationAdapter.this, "");
        }
      }

      @Override
      public void onClosed() {
      }
    });
    // load() is called last, so the listener is already in place when callbacks arrive.
    loader.load();
  }

  /**
   * No timeout, a fixed retry count of 66, and the ad never expires. Unlike the other CMS
   * adapters, this class does not override isReady.
   */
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
