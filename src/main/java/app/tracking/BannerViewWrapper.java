/*
 * Wraps a loaded MoPub banner view so it can be shown, paused, resumed and torn down, and passes
 * its loaded, failed and clicked callbacks to the base class's notify methods. Showing goes
 * through attach, which moves the view into a container and calls resume. resume turns autorefresh
 * on, resumes the inner WebView on the handler, and schedules a one-shot blank check one second
 * later. pause2 turns refresh off and pauses the WebView. requestAd destroys the view and its
 * WebView and sets the destroyed flag, which a pending blank check reads before acting.
 */
package app.tracking;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.concurrent.TimeUnit;

    public final class BannerViewWrapper extends AdViewHolder {
        /**
         * Pixel stride for the blank check: only every 25th column and row of the drawing cache is
         * read.
         */
        private static int sampleStep = 25;
        /**
         * Set by requestAd so that a refresh check already posted does not touch a destroyed view.
         */
        private boolean destroyed;
        private final MoPubView bannerView;
        // Removes the banner once its web view renders only blank pixels
        private final Runnable refreshChecker = new Runnable() {
            @Override
            public final void run() {
                // This guard is needed because the check runs one second after resume, and
                // requestAd may have run in between.
                if (destroyed) {
                    return;
                }
                MoPubView mopubBanner = bannerView;
                if (mopubBanner != null) {
                    WebView findWebView = WebViewUtils.INSTANCE.findWebView((ViewGroup) mopubBanner);
                    // A blank web view is detached from its parent and reported as a message; the
                    // view is not destroyed here.
                    if (isBlank(findWebView)) {
                        ViewParent parent = mopubBanner.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView((View) mopubBanner);
                            notifyMessage(StringDecoder.decode(""));
                        }
                    }
                }
            }
        };
        /**
         * May be null at construction; pause2 fills it in by searching the banner's view tree.
         */
        private WebView webView;
        public static final Companion Companion = new Companion(null);

        public BannerViewWrapper(MoPubView bannerView, WebView webView) {
            Checks.checkNotNullParameter(bannerView, StringDecoder.decode(""));
            this.bannerView = bannerView;
            this.webView = webView;
            MoPubView moPubView = this.bannerView;
            if (moPubView != null) {
                // Replaces whatever listener the banner already had, so callbacks now reach this
                // wrapper; requestAd clears it again.
                moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                    @Override
                    public void onBannerLoaded(MoPubView moPubView) {
                        notifyLoaded();
                    }

                    @Override
                    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                        String message2;
                        // A missing error code, or a null toString result, becomes an empty
                        // message instead of null.
                        if (moPubErrorCode == null || (message2 = moPubErrorCode.toString()) == null) {
                            message2 = "";
                        }
                        notifyMessage(message2);
                    }

                    @Override
                    public void onBannerExpanded(MoPubView moPubView) {
                    }

                    @Override
                    public void onBannerCollapsed(MoPubView moPubView) {
                    }

                    @Override
                    public void onBannerClicked(MoPubView moPubView) {
                        notifyClicked();
                    }
                });
            }
        }

        @Override
        public View getView() {
            return (View) this.bannerView;
        }

        @Override
        public int getType() {
            return AdNetworkIds.INSTANCE.getTypeId25();
        }

        @Override
        public long getTimeoutMillis() {
            // Four hours, which is 14,400,000 ms.
            return TimeUnit.HOURS.toMillis(4);
        }

        /**
         * Treats the web view as blank when it is null, has no drawing cache, has a zero-sized
         * cache, or when every sampled pixel is 0 (fully transparent) or -16777216 (opaque black
         * as an ARGB int). For a 320×50 cache the grid is 320/25 = 12 columns by 50/25 = 2 rows,
         * so x runs 0, 25, …, 275 and y is 0 and 25, giving 24 pixels. The drawing cache exists
         * only if caching was enabled on the view.
         */
        private final boolean isBlank(final WebView wv) {
            if (wv == null) {
                return true;
            }
            // Becomes true at the first sampled pixel that is neither transparent nor black; both
            // loops then stop.
            boolean z = false;
            Bitmap bitmap = wv.getDrawingCache();
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (width > 0 && height > 0) {
                    int step = sampleStep;
                    int i3 = width / step;
                    int i4 = height / step;
                    int i5 = 0;
                    while (true) {
                        if (i5 >= i3) {
                            break;
                        }
                        int x = i5 * sampleStep;
                        int i6 = 0;
                        while (true) {
                            if (i6 >= i4) {
                                break;
                            } else if (bitmap.getPixel(x, i6 * sampleStep) != 0 && bitmap.getPixel(x, i6 * sampleStep) != -16777216) {
                                z = true;
                                break;
                            } else {
                                i6++;
                            }
                        }
                        if (z) {
                            break;
                        }
                        i5++;
                    }
                }
            }
            // z stays false when nothing was sampled, so a missing or empty bitmap counts as
            // blank.
            return !z;
        }

        @Override
        public boolean attach(final ViewGroup parentViewGroup) {
            Checks.checkNotNullParameter(parentViewGroup, StringDecoder.decode(""));
            MoPubView moPubView = this.bannerView;
            // A view can have only one parent, so the banner is removed from any previous
            // container before it is added.
            ViewGroup viewGroup = (ViewGroup) (moPubView != null ? moPubView.getParent() : null);
            if (viewGroup != null) {
                viewGroup.removeView((View) this.bannerView);
            }
            // Clears the target first, leaving the banner as its only child.
            parentViewGroup.removeAllViews();
            parentViewGroup.addView((View) this.bannerView);
            resume();
            // Reports success unconditionally.
            return true;
        }

        @Override
        public void resume() {
            MoPubView moPubView = this.bannerView;
            if (moPubView != null) {
                moPubView.setAutorefreshEnabled(true);
            }
            // WebView lifecycle calls are posted to the handler, and any throwable is printed
            // instead of propagated.
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        WebView webView = BannerViewWrapper.this.webView;
                        if (webView != null) {
                            webView.onResume();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // Scheduled once per resume and not re-posted, so the banner is checked a single time,
            // one second after each resume.
            getHandler().postDelayed(this.refreshChecker, 1000);
        }

        @Override
        public void pause2() {
            MoPubView moPubView = this.bannerView;
            if (moPubView != null) {
                moPubView.setAutorefreshEnabled(false);
            }
            // Finds the WebView inside the banner when none was passed in, so the posted onPause
            // has a view to pause.
            if (this.webView == null) {
                MoPubView moPubView2 = this.bannerView;
                if (moPubView2 != null) {
                    this.webView = WebViewUtils.INSTANCE.findWebView((ViewGroup) moPubView2);
                }
            }
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        WebView webView = BannerViewWrapper.this.webView;
                        if (webView != null) {
                            webView.onPause();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void requestAd() {
            // Passes the banner to the event logger before teardown.
            AdEventLogger.INSTANCE.logMoPubView(this.bannerView);
            MoPubView moPubView = this.bannerView;
            if (moPubView != null) {
                // The listener is cleared first, so no later banner callback reaches this
                // wrapper's notify methods.
                moPubView.setBannerAdListener(null);
            }
            // The WebView found in the banner is destroyed before the banner itself, and both
            // steps run on the handler.
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    MoPubView mopubBanner = bannerView;
                    if (mopubBanner != null) {
                        WebView findWebView = WebViewUtils.INSTANCE.findWebView((ViewGroup) mopubBanner);
                        if (findWebView != null) {
                            WebViewUtils.INSTANCE.destroyWebView(findWebView);
                        }
                        mopubBanner.destroy();
                    }
                }
            });
            // The flag is set and the checker removed synchronously, so a check posted by resume
            // either never runs or returns at its destroyed guard.
            destroyed = true;
            getHandler().removeCallbacks(this.refreshChecker);
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(final ConstructorMarker marker) {
                this();
            }
        }
    }
