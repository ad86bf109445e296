/*
 * Exposes a FlurryAdNative through AdViewFactory2, reading text and image values from named assets
 * whose keys are set once in the static initializer. wrapView starts a Flurry session and sets the
 * tracking view, first wrapping a root without a parent in a full-size FocusFrameLayout.
 * Destruction depends on visibility: requestAd destroys the ad at once when it is not visible, and
 * otherwise sets destroyPending so that onPause finishes the teardown. visible is set by onResume
 * and notifyAdLoaded and cleared by onPause.
 */
package app.tracking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.gardavio.android.armada.impl.layout.FocusFrameLayout;

public final class FlurryNativeAd extends AdViewFactory2 {

  public static final class Companion {

    private Companion() {
    }

    public /* synthetic */ Companion(ConstructorMarker mark) {
      this();
    }
  }

  public FlurryNativeAd(Context context, FlurryAdNative flurryAd) {
    Checks.checkNotNullParameter(flurryAd, StringDecoder.decode(""));
    this.activityContext = context;
    this.flurryAd = flurryAd;
  }

  /**
   * The getters use the asset keys as written: the provider name uses iconKey, the body uses
   * ctaKey, and the icon URL uses bodyKey.
   */
  @Override public String getProviderName() {
    return getAsset(iconKey);
  }

  @Override public String getBody() {
    return getAsset(ctaKey);
  }

  @Override public String getCallToAction() {
    // Returns the socialContextKey string itself rather than an asset value.
    return socialContextKey;
  }

  @Override public String getTitle() {
    return getAsset(titleKey);
  }

  @Override public String getIconUrl() {
    return getAsset(bodyKey);
  }


  @Override public int getType() {
    return AdNetworkIds.INSTANCE.getTypeId5();
  }

  private String getAsset(String assetName) {
    FlurryAdNativeAsset asset = flurryAd.getAsset(assetName);
    // A missing asset gives null.
    return asset != null ? asset.getValue() : null;
  }

  private boolean destroyPending;
  private boolean visible;
  private Context activityContext;
  private final FlurryAdNative flurryAd;


  @Override
  public View wrapView(View rootView, View titleView, View bodyView, View iconView, View callToActionView,
      View sponsoredView) {
    Checks.checkNotNullParameter(rootView, StringDecoder.decode(""));
    FlurryAgent.onStartSession(rootView.getContext());
    // Any earlier tracking view is removed before a new one is set, so repeated wrapView calls
    // leave a single tracking view.
    flurryAd.removeTrackingView();
    final View trackingView;
    // A root without a parent is wrapped in a match-parent (-1, -1) FocusFrameLayout, which
    // becomes the tracking view and is passed to the base class. A root already inside a hierarchy
    // is tracked as it is.
    if (rootView.getParent() == null) {
      FocusFrameLayout adContainer = new FocusFrameLayout(rootView.getContext());
      adContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      adContainer.setDisableSystemWindowFocus(true);
      adContainer.addView(rootView);
      flurryAd.setTrackingView(adContainer);
      trackingView = adContainer;
    } else {
      trackingView = rootView;
      flurryAd.setTrackingView(rootView);
    }
    return super.wrapView(
        trackingView,
        titleView,
        bodyView,
        iconView,
        callToActionView,
        sponsoredView
    );
  }

  public final void onResume() {
    visible = true;
  }

  public final void onPause() {
    visible = false;
    // Completes a destroy that requestAd deferred while the ad was visible. If no destroy is
    // pending, pausing only marks the ad as hidden.
    if (destroyPending) {
      activityContext = null;
      flurryAd.removeTrackingView();
      flurryAd.destroy();
    }
  }

  @Override
  public void notifyAdLoaded() {
    // Loading counts as becoming visible, so a requestAd after a load defers destruction until
    // onPause.
    visible = true;
    super.notifyAdLoaded();
  }

  @Override
  public void requestAd() {
    AdEventLogger.INSTANCE.logAdEvent(this);
    // While the ad is visible, destruction is only flagged. Otherwise the context is dropped and
    // the ad destroyed at once, and unlike onPause this path does not remove the tracking view.
    if (visible) {
      destroyPending = true;
    } else {
      activityContext = null;
      flurryAd.destroy();
    }
  }

  @Override public void prepareView(View targetView) {
    Checks.checkNotNullParameter(targetView, StringDecoder.decode(""));
    // The media asset, if present, is loaded into the target view; otherwise the view is left
    // unchanged.
    FlurryAdNativeAsset adCoverImage = flurryAd.getAsset(mediaKey);
    if (adCoverImage != null) {
      adCoverImage.loadAssetIntoView(targetView);
    }
  }

  @Override
  public boolean canAttach(Context context, View targetView) {
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    Checks.checkNotNullParameter(targetView, StringDecoder.decode(""));
    // Attaching always succeeds once both arguments pass the null checks.
    return true;
  }

  @Override public void reset() {
  }

  static {
    // The keys are assigned when the class loads, before any getter can use them.
    companion = new Companion(null);
    titleKey = StringDecoder.decode("");
    bodyKey = StringDecoder.decode("");
    ctaKey = StringDecoder.decode("");
    iconKey = StringDecoder.decode("");
    mediaKey = StringDecoder.decode("");
    socialContextKey = StringDecoder.decode("");
  }

  private static String titleKey;
  private static String bodyKey;
  private static String ctaKey;
  private static String iconKey;
  private static String mediaKey;
  private static String socialContextKey;
  public static final Companion companion;
}
