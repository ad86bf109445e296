/*
 * Ad item wrapping a CmsNotificationLoader. The constructor replaces the loader's listener so that
 * a close callback is reported as notifyAdLoaded, while load and error callbacks are ignored.
 * requestAd does nothing.
 */
package app.tracking;

public final class CmsNotificationAd extends AbstractAdItem {


  @Override public int getType() {
    return AdNetworkIds.INSTANCE.getTypeId38();
  }

  @Override public void requestAd() {

  }

  private final CmsNotificationLoader loader;

  public CmsNotificationAd(CmsNotificationLoader loader) {
    super();
    Checks.checkNotNullParameter(loader, StringDecoder.decode(""));
    this.loader = loader;
    
    this.loader.setListener(new CmsNotificationLoader.CmsNotificationListener() {
      @Override
      public void onLoaded() {
      }

      @Override public void onError(AdError2 error) {

      }

      @Override public void onClosed() {
        notifyAdLoaded();
      }
    });
  }
}
