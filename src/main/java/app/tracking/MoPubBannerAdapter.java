/*
 * Loads a MoPub banner for a placement and returns it wrapped in a BannerViewWrapper. If needed,
 * loadAd first initialises the MoPub SDK with the placement id. loadMoPubBanner then builds a
 * MoPubView sized from the BannerSize. On load it waits 600 ms, finds the banner's WebView, sizes
 * the view in pixels and reports the paused wrapper through notifyResult. Failures, including a
 * missing WebView, go through notifyError and destroy the view; exceptions from construction and
 * loading go through reportException.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

    public final class MoPubBannerAdapter extends WrappedAd {
        /**
         * Load timeout returned by getLoadTimeout: ten seconds.
         */
        private static long timeoutMillis = 10000L;
        public static final Companion Companion = new Companion(null);

        @Override
        public AdType2 getCallbackType() {
            return (AdType2) CmsVideoAdType.mp;
        }

        @Override
        public long getLoadTimeout() {
            return timeoutMillis;
        }

        @Override
        public boolean isExpired() {
            return true;
        }

        public MoPubBannerAdapter(int adType, String placementId, BannerSize adapter) {
            super(adType, placementId, adapter);
            Checks.checkNotNullParameter(placementId, StringDecoder.decode(""));
        }


        @Override
        public void loadAd(final Context context, final int retryCount) {
            Checks.checkNotNullParameter(context, StringDecoder.decode(""));

            // Initialisation is asynchronous, so loading continues from the completion callback;
            // otherwise it starts immediately.
            if (!MoPub.isSdkInitialized()) {
                SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getPlacementId())
                        .withLogLevel(MoPubLog.LogLevel.NONE)
                        .build();
                MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
                    @Override
                    public final void onInitializationFinished() {
                        loadMoPubBanner(context, retryCount);
                    }
                });
            } else {
                loadMoPubBanner(context, retryCount);
            }
        }

        private void loadMoPubBanner(final Context context, int i) {
            // Consent is pushed to MoPub before each banner is created.
            MoPubConsentManager.instance.updateMoPubConsent();
            MoPubView moPubView;
            try {
                moPubView = new MoPubView(context);
            } catch (Exception e) {
                reportException(e);
                return;
            }
            // Refresh stays off until the wrapper's resume turns it on when the banner is shown.
            moPubView.setAutorefreshEnabled(false);
            // Sizes other than Banner and Rectangle keep the view's default ad size.
            if (BannerSize.Banner.equals(getAdapter())) {
                moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
            } else if (BannerSize.Rectangle.equals(getAdapter())) {
                moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
            }
            // Pixel value of the one_dp dimension resource, used as the factor that turns the ad's
            // dp dimensions into pixels.
            float dimension = context.getResources().getDimension(R.dimen.one_dp);
            moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView view) {

                    // The WebView lookup is delayed 600 ms; a Handler built with no looper
                    // argument binds to the looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            WebView findWebView = findWebViewIn(moPubView);
                            if (findWebView == null) {
                                notifyError(StringDecoder.decode(""));
                                moPubView.setBannerAdListener(null);
                                moPubView.destroy();
                                return;
                            }
                            // Enables the drawing cache that BannerViewWrapper's blank check
                            // reads.
                            findWebView.setDrawingCacheEnabled(true);
                            // For a 320×50 dp ad with a one_dp of 3.0 px this gives 960×150 px;
                            // the layout then spans the parent's width (-1 is MATCH_PARENT) at 150
                            // px high.
                            float adWidth = ((float) moPubView.getAdWidth()) * dimension;
                            float adHeight = dimension * ((float) moPubView.getAdHeight());
                            moPubView.setMinimumHeight((int) adHeight);
                            moPubView.setMinimumWidth((int) adWidth);
                            moPubView.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) adHeight));
                            notifyResult((BaseAd) createWrapper(moPubView, findWebView));
                        }
                    }, 600);
                }

                @Override
                public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                    String message2;
                    if (moPubErrorCode == null || (message2 = moPubErrorCode.toString()) == null) {
                        message2 = "";
                    }
                    notifyError(message2);
                    // The view passed to this callback is the one torn down, and only when it is
                    // non-null.
                    if (moPubView != null) {
                        moPubView.setBannerAdListener(null);
                        moPubView.destroy();
                    }
                }

                @Override
                public void onBannerExpanded(MoPubView moPubView) {
                }

                @Override
                public void onBannerCollapsed(MoPubView moPubView) {
                }

                @Override
                public void onBannerClicked(MoPubView moPubView) {
                }
            });
            // The placement id serves as the ad unit id here, and also as the ad unit for SDK
            // initialisation in loadAd.
            moPubView.setAdUnitId(getPlacementId());
            try {
                moPubView.loadAd();
            } catch (Exception e2) {
                e2.printStackTrace();
                reportException(e2);
            }
        }

        /**
         * Depth-first search that returns the first WebView in child order. For children
         * [FrameLayout[TextView], WebView A], the FrameLayout branch yields null, so the loop
         * moves on and returns A. An empty tree, or one with no WebView, gives null.
         */
        private final WebView findWebViewIn(final ViewGroup vg) {
            int childCount = vg.getChildCount();
            WebView webView = null;
            for (int i = 0; i < childCount; i++) {
                View childAt = vg.getChildAt(i);
                if (childAt instanceof WebView) {
                    webView = (WebView) childAt;
                } else if (childAt instanceof ViewGroup) {
                    webView = findWebViewIn((ViewGroup) childAt);
                }
                if (webView != null) {
                    return webView;
                }
            }
            return null;
        }

        /**
         * The wrapper is paused at once, which keeps autorefresh off and pauses the WebView until
         * attach resumes it.
         */
        private final BannerViewWrapper createWrapper(final MoPubView mopubView, final WebView webView) {
            BannerViewWrapper bannerViewWrapper = new BannerViewWrapper(mopubView, webView);
            bannerViewWrapper.pause2();
            return bannerViewWrapper;
        }

        @Override
        public int getRetryCount() {
            return 5;
        }

        @Override
        public void release() {
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(ConstructorMarker marker) {
                this();
            }
        }
    }
