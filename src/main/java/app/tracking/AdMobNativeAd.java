/*
 * Wraps a loaded Google native ad (UnifiedNativeAd) so the ad layer can read its texts and image
 * URIs and render it. createHolder supplies a MediaView tagged with viewTagKey. wrapView later
 * finds that view by the same tag inside the caller's layout, registers it and the asset views
 * with a new UnifiedNativeAdView, and keeps a weak reference to the MediaView. requestAd tears
 * everything down: it destroys the native ad at once, then on the main thread destroys any WebView
 * inside the remembered MediaView and clears it.
 */
package app.tracking;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.ref.WeakReference;
import java.util.List;

public final class AdMobNativeAd extends AdViewFactory2 {
	/**
	 * Set by the constructor and set to null by requestAd; after that every getter returns null,
	 * or the text "null" in getProviderName.
	 */
	private UnifiedNativeAd nativeAd;
	/**
	 * Weak, so the media view and its context can still be collected; written by wrapView and
	 * cleared on the main thread after requestAd.
	 */
	private WeakReference<MediaView> mediaViewRef;
	/**
	 * Layout mode from the constructor; values 2 and 3 make wrapView keep the wrapper's size in
	 * step with the content view.
	 */
	private final int layoutType;
	private static String viewTagKey;
	public static final Companion companion;

	static {
		// Assigned twice; the second assignment, made after companion is created, is the value
		// that stays.
		viewTagKey = StringDecoder.decode("");
		companion = new Companion();
		viewTagKey = StringDecoder.decode("");
	}

	@Override
	public int getType() {
		return AdNetworkIds.INSTANCE.getAdMobNativeType();
	}

	@Override
	public String getProviderName() {
		final UnifiedNativeAd nativeAd = this.nativeAd;
		Uri uri = null;
		// Gives the icon image's URI as text; String.valueOf turns a missing ad or icon into the
		// string "null" rather than null.
		final NativeAd.Image countImage = (nativeAd != null) ? nativeAd.getIcon() : null;
		if (countImage != null) {
			uri = countImage.getUri();
		}
		return String.valueOf(uri);
	}

	@Override
	public String getBody() {
		final UnifiedNativeAd nativeAd = this.nativeAd;
		List<NativeAd.Image> images;
		if (nativeAd != null) {
			images = nativeAd.getImages();
		} else {
			images = null;
		}
		// Only the first image is used; a missing ad, a null list or an empty list gives null.
		if (images != null && images.size() > 0) {
			Object value = images.get(0);
			Checks.checkValueNotNull(value, StringDecoder.decode(""));
			final Uri uri = ((NativeAd.Image)value).getUri();
			return uri.toString();
		}
		return null;
	}

	@Override
	public String getCallToAction() {
		final UnifiedNativeAd nativeAd = this.nativeAd;
		return (nativeAd != null) ? nativeAd.getCallToAction() : null;
	}

	@Override
	public String getTitle() {
		final UnifiedNativeAd nativeAd = this.nativeAd;
		return (nativeAd != null) ? nativeAd.getHeadline() : null;
	}

	@Override
	public String getIconUrl() {
		final UnifiedNativeAd nativeAd = this.nativeAd;
		// Gives the ad's body text.
		return (nativeAd != null) ? nativeAd.getBody() : null;
	}

	@Override
	public boolean canAttach(final Context cxt, final View vw) {
		Checks.checkParameterNotNull(cxt, StringDecoder.decode(""));
		Checks.checkParameterNotNull(vw, StringDecoder.decode(""));
		// Reports the ad as attachable whenever both arguments pass the null checks.
		return true;
	}

	@Override
	public View wrapView(final View vw, final View headlineId, final View iconView, final View aroundView, final View priceView, final View callToActionId) {
		Checks.checkParameterNotNull(vw, StringDecoder.decode(""));
		try {
			// The content view becomes the only child of a new UnifiedNativeAdView, which is
			// returned in its place.
			final UnifiedNativeAdView adView = new UnifiedNativeAdView(vw.getContext());
			adView.addView(vw);
			// The tagged MediaView must come from createHolder's holder; if it is absent the throw
			// is caught below and the method returns null.
			final View findViewWithTag = vw.findViewWithTag(AdMobNativeAd.viewTagKey);
			if (findViewWithTag == null) {
				throw new NullPointerError(StringDecoder.decode(""));
			}
			final MediaView mdv = (MediaView)findViewWithTag;
			if (mdv != null) {
				adView.setMediaView(mdv);
				this.mediaViewRef = new WeakReference<>(mdv);
			}
			adView.setHeadlineView(headlineId);
			adView.setIconView(iconView);
			adView.setCallToActionView(callToActionId);
			// priceView is registered as the ad's body view.
			adView.setBodyView(priceView);
			if (this.nativeAd != null) {
				adView.setNativeAd(this.nativeAd);
			}
			// Copies the content view's size to the wrapper, so params of 320 by 250 give the
			// wrapper 320 by 250; with no params the content view itself is set to match its
			// parent (-1, -1).
			final ViewGroup.LayoutParams layout = vw.getLayoutParams();
			if (layout != null) {
				adView.setLayoutParams(new ViewGroup.LayoutParams(layout.width, layout.height));
			} else {
				vw.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			}
			// For layout types 2 and 3 the listener copies every later size of the content view
			// onto the wrapper.
			if (this.layoutType == 3 || this.layoutType == 2) {
				vw.addOnLayoutChangeListener(new NativeLayoutSyncListener(adView));
			}
			return (View)adView;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public AdViewHolder2 createHolder(final Context cxt) {
		Checks.checkParameterNotNull(cxt, StringDecoder.decode(""));
		return new NativeMediaHolder(cxt);
	}

	@Override
	public void requestAd() {
		AdEventLogger.INSTANCE.logAdEvent(this);
		final UnifiedNativeAd nativeAd = this.nativeAd;
		// The ad is destroyed before the field is cleared, so the getters return null from here
		// on.
		if (nativeAd != null) {
			if (nativeAd != null) {
				nativeAd.destroy();
			}
			this.nativeAd = null;
		}
		// The view teardown is posted to the main looper so it runs on the UI thread, whichever
		// thread calls requestAd.
		new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
			@Override
			public final void run() {
				final WeakReference<MediaView> mediaViewRef = getMediaViewRef(AdMobNativeAd.this);
				final MediaView mdv = (mediaViewRef != null) ? mediaViewRef.get() : null;
				if (mdv != null) {
					final ViewGroup vgr = (ViewGroup)mdv;
					final WebViewUtils instance = WebViewUtils.INSTANCE;
					// Any WebView inside the media view is destroyed before its children are
					// removed; clearing the reference afterwards makes a second call do nothing.
					final WebView wbv = instance.findWebView(vgr);
					if (wbv != null) {
						final WebViewUtils instance2 = WebViewUtils.INSTANCE;
						instance2.destroyWebView(wbv);
					}
					final WeakReference<MediaView> mediaViewRef2 = getMediaViewRef(AdMobNativeAd.this);
					if (mediaViewRef2 != null) {
						final MediaView view = mediaViewRef2.get();
						if (view != null) {
							view.removeAllViews();
						}
					}
					setMediaViewRef(AdMobNativeAd.this, null);
				}
			}
		});
	}

	@Override
	public void reset() {
	}

	public AdMobNativeAd(final UnifiedNativeAd nativeAd, final int layoutType) {
		this.nativeAd = nativeAd;
		this.layoutType = layoutType;
	}

	public static final WeakReference getMediaViewRef(AdMobNativeAd ad) {
		return ad.mediaViewRef;
	}

	public static final void setMediaViewRef(AdMobNativeAd ad, final WeakReference ref) {
		ad.mediaViewRef = ref;
	}

	public static final String getViewTagKey() {
		return AdMobNativeAd.viewTagKey;
	}

	/**
	 * Holder whose view is a MediaView tagged with viewTagKey, which is how wrapView finds it
	 * later; it never reports ready, and loadImage and onDetach do nothing.
	 */
	final class NativeMediaHolder implements AdViewHolder2 {
		private final MediaView mediaView;

		@Override
		public View getView() {
			return (View)this.mediaView;
		}

		@Override
		public boolean isReady() {
			return false;
		}

		@Override
		public void loadImage() {
		}

		@Override
		public void onDetach() {
		}

		public NativeMediaHolder(final Context cxt) {
			Checks.checkParameterNotNull(cxt, StringDecoder.decode(""));
			this.mediaView = new MediaView(cxt);
			this.mediaView.setTag(AdMobNativeAd.getViewTagKey());
		}
	}

	public static final class Companion {
		private Companion() {
		}
	}
}
