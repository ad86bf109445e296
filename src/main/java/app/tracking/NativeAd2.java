/*
 * Adapts a loaded network ad to native views. When the BaseAd also implements AdViewFactory2, its
 * title, body, call-to-action, icon URL and provider name feed the getters, and populateViews and
 * bindAdView push them into a layout. registerViewForAd attaches a one-shot listener that records
 * the hash of the hosting Activity once the view reaches a window. shouldReport compares app-state
 * hashes with that value to decide on reporting and to close the tracking session. bindAdView
 * throws after logging an event if a required view is missing, and load cancels this ad's image
 * requests before the Item reload.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAd2 extends Item implements AdMaterial, NativeMaterial {

    /**
     * Hash of the Activity found above the ad view on attach; 0 means none has been found yet, and
     * getShowCount returns this value.
     */
    private int activityHash;
    private boolean needsRefresh;
    private AdViewBinder adOptions;
    /**
     * Set only when the BaseAd given to the constructor also implements AdViewFactory2; while it
     * is null the content getters return null and getAspectRatio returns its default.
     */
    private AdViewFactory2 adData3;
    /**
     * Starts empty and is replaced by onItemsUpdated; registerViewForAd passes it to the binder
     * through getAdItems.
     */
    private List<? extends Category> adItems = new ArrayList<>();
    /**
     * Static, so the 13-character call-to-action limit applied in populateViews is shared by every
     * instance.
     */
    private static int ctaMaxLength = 13;

    public static final Companion Companion = new Companion(null);

    /**
     * super must run first in Java, so sessionConfig and baseAd reach the Item constructor before
     * they go through the parameter checks.
     */
    public NativeAd2(SessionConfig sessionConfig, BaseAd baseAd, long value, int priority) {
        super(sessionConfig, baseAd, value, priority);
        Checks.checkParam(sessionConfig, StringDecoder.decode(""));
        Checks.checkParam(baseAd, StringDecoder.decode(""));
        if (baseAd instanceof AdViewFactory2) {
            this.adData3 = (AdViewFactory2) baseAd;
        }
    }

    /**
     * Returns the recorded Activity hash, not a number of shows; it stays 0 until the attach
     * listener finds an Activity.
     */
    @Override
    public int getShowCount() {
        return this.activityHash;
    }

    /**
     * Returns the factory's provider name, which loadIcon, preloadImages and buildMinimalParams
     * treat as the icon URL.
     */
    public String getIconUrl() {
        AdViewFactory2 adViewFactory2 = this.adData3;
        if (adViewFactory2 != null) {
            return adViewFactory2.getProviderName();
        }
        return null;
    }

    /**
     * Returns the factory's body, which this class uses as the main image URL (preloadImages,
     * loadMainImage, getImageUrl) and as the second argument to the title combiner.
     */
    @Override
    public String reportDismiss() {
        AdViewFactory2 adViewFactory2 = this.adData3;
        if (adViewFactory2 != null) {
            return adViewFactory2.getBody();
        }
        return null;
    }

    /**
     * Returns the factory's call-to-action text, which populateViews cuts to ctaMaxLength before
     * showing it.
     */
    @Override
    public String reportComplete() {
        AdViewFactory2 adViewFactory2 = this.adData3;
        if (adViewFactory2 != null) {
            return adViewFactory2.getCallToAction();
        }
        return null;
    }

    /**
     * Returns the factory's title, used for the title view in populateViews and for the event
     * title in createEvent.
     */
    @Override
    public String reportHidden() {
        AdViewFactory2 adViewFactory2 = this.adData3;
        if (adViewFactory2 != null) {
            return adViewFactory2.getTitle();
        }
        return null;
    }

    /**
     * Returns the factory's icon URL, which populateViews renders as description HTML and
     * createEvent sets as the event description.
     */
    @Override
    public String buildBaseParams() {
        AdViewFactory2 adViewFactory2 = this.adData3;
        if (adViewFactory2 != null) {
            return adViewFactory2.getIconUrl();
        }
        return null;
    }

    /**
     * Builds a new AdViewBinder around the factory on every call, so no binder instance is kept
     * between calls; returns null without a factory.
     */
    private final AdViewBinder isReady() {
        AdViewFactory2 adViewFactory2 = this.adData3;
        if (adViewFactory2 != null) {
            return new AdViewBinder(adViewFactory2);
        }
        return null;
    }

    /**
     * Falls back to the fixed ratio 0.8333333 when there is no factory to ask.
     */
    public final float getAspectRatio() {
        AdViewFactory2 adViewFactory2 = this.adData3;
        if (adViewFactory2 != null) {
            return adViewFactory2.getAspectRatio();
        }
        return 0.8333333f;
    }

    @Override
    public String getTitle() {
        return Concurrency.INSTANCE.combine(reportHidden(), reportDismiss());
    }

    /**
     * Returns the shared ImageLoader instance.
     */
    public final ImageLoader getAdManager() {
        return ImageLoader.Companion.getInstance();
    }

    /**
     * While the debug flag is on, the categories from FeatureFlags replace the ones received
     * through onItemsUpdated.
     */
    public final List<Category> getAdItems() {
        if (FeatureFlags.INSTANCE.isDebugEnabled()) {
            return FeatureFlags.INSTANCE.getCategories();
        }
        return (List<Category>) this.adItems;
    }

    /**
     * Fetches the main image (body, ImageOptions.Bn) and the icon (provider name, ImageOptions.Ic)
     * in advance; TextUtils.isEmpty is true for both null and "", so an absent URL skips its
     * fetch.
     */
    public final void preloadImages() {
        String reportDismiss = reportDismiss();
        if (!TextUtils.isEmpty(reportDismiss)) {
            ImageLoader adManager = getAdManager();
            if (reportDismiss == null) {
                Checks.fail();
            }
            adManager.fetch(reportDismiss, ImageOptions.Bn);
        }
        String iconUrl = getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader adManager2 = getAdManager();
            if (iconUrl == null) {
                Checks.fail();
            }
            adManager2.fetch(iconUrl, ImageOptions.Ic);
        }
    }

    /**
     * True when a provider name is present; populateViews uses it to show or hide the
     * keyboard_banner_ad_tag view.
     */
    @Override
    public boolean buildMinimalParams() {
        return !TextUtils.isEmpty(getIconUrl());
    }

    /**
     * Hides the icon view with GONE when there is no URL; the load is registered with this ad as
     * owner so load() can cancel it.
     */
    @Override
    public void loadIcon(ImageView imageView) {
        Checks.checkParam(imageView, StringDecoder.decode(""));
        String iconUrl = getIconUrl();
        if (!TextUtils.isEmpty(iconUrl) && iconUrl != null) {
            ImageRequestManager.INSTANCE.load(this, imageView, iconUrl, ImageOptions.Ic);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /** Type name of the network unit that delivered the ad. */
    public String getSourceName() {
        AdType2 info = getAdInfo();
        return info != null ? info.getTypeName() : null;
    }

    /** Id of the placement the ad was loaded for. */
    public int getPlacementId() {
        return getAdData().getSessionId();
    }

    /** URL of the main image (what loadMainImage loads). */
    public String getImageUrl() {
        return reportDismiss();
    }

    /** The rendered ad view was added to its container: counts as the view being shown. */
    public void onAdViewAdded() {
        reportView(false);
    }

    /** Tracks the viewability of the rendered ad view. */
    @Override
    public void registerView(View view) {
        attachView(view);
    }

    /**
     * Unlike loadIcon, leaves the view's visibility unchanged when there is no main image URL.
     */
    public void loadMainImage(ImageView imageView) {
        Checks.checkParam(imageView, StringDecoder.decode(""));
        String reportDismiss = reportDismiss();
        if (reportDismiss != null && !TextUtils.isEmpty(reportDismiss)) {
            ImageRequestManager.INSTANCE.load(this, imageView, reportDismiss, ImageOptions.Bn);
        }
    }

    /**
     * Ads from the untracked source type skip the binder in registerViewForAd.
     */
    private final boolean shouldSkipTracking() {
        return getSourceType() == AdSourceTypes.INSTANCE.getUntrackedSource();
    }

    /**
     * Steps run in this order: attach listener, binder (tracked sources only), then
     * startObserving, which runs for every source type.
     */
    public void registerViewForAd(Context context, View view, NativeAdViews nativeAdViews) {
        Checks.checkParam(context, StringDecoder.decode(""));
        Checks.checkParam(view, StringDecoder.decode(""));
        // Added before observing starts, so the host Activity hash can be found as soon as the
        // view is attached to a window.
        attachImpressionListener(view);
        if (!shouldSkipTracking()) {
            AdViewBinder binder = isReady();
            if (binder != null) {
                binder.bindAd(context, view, nativeAdViews, getAdItems());
            }
        }
        startObserving();
    }

    private final void attachImpressionListener(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attachedView) {
                Checks.checkParam(attachedView, StringDecoder.decode(""));
                // Reset on each attach so the search below starts from nothing.
                NativeAd2.this.activityHash = 0;
                View current = attachedView;
                // Walk up the view hierarchy until a context yields an activity hash
                while (NativeAd2.this.getShowCount() == 0) {
                    Context context = current.getContext();
                    if (context != null) {
                        int hashFor = hashFor(context);
                        // hashFor returns an Activity hash or 0; a 0 result leaves activityHash at
                        // 0, so the loop climbs to the parent.
                        if (hashFor != -1) {
                            NativeAd2.this.activityHash = hashFor;
                        }
                    }
                    ViewParent parent = current.getParent();
                    // The root view's parent is the window's ViewRootImpl, which is not a View, so
                    // the walk ends there at the latest.
                    if (parent == null || !(current.getParent() instanceof View)) {
                        break;
                    }
                    current = (View) parent;
                }
                // One-shot: after the first attach the listener removes itself, and later
                // re-attachments keep the hash found here.
                attachedView.removeOnAttachStateChangeListener(this);
                // finishObserving runs only when an Activity was found and a report observer
                // exists.
                if (NativeAd2.this.getShowCount() != 0 && NativeAd2.this.getReportObserver() != null) {
                    NativeAd2.this.finishObserving();
                }
            }

            // Checks the context itself, then a single ContextWrapper base; an Activity nested
            // deeper in wrappers yields 0. Example: a ContextThemeWrapper whose base is an
            // Activity gives that Activity's hash.
            private final int hashFor(Context context) {
                if (context instanceof Activity) {
                    return context.hashCode();
                }
                Context baseContext = context;
                if (context instanceof ContextWrapper) {
                    baseContext = ((ContextWrapper) context).getBaseContext();
                }
                if (baseContext instanceof Activity) {
                    return baseContext.hashCode();
                }
                return 0;
            }

            @Override
            public void onViewDetachedFromWindow(View detachedView) {
                Checks.checkParam(detachedView, StringDecoder.decode(""));
            }
        });
    }

    /**
     * Two separate checks on the app state: a destroy event for the recorded Activity closes the
     * session, and the return value depends only on the resumed hash.
     */
    @Override
    protected boolean shouldReport(AppStateMonitor.State state) {
        Checks.checkParam(state, StringDecoder.decode(""));
        Item.ReportObserver reportObserver = getReportObserver();
        // Example: recorded hash 123 and destroyed hash 123 finish the observer's session and save
        // it asynchronously; a destroyed hash of 0 never matches.
        if (state.getDestroyedHash() != 0 && state.getDestroyedHash() == getShowCount() && reportObserver != null) {
            reportObserver.getState().finishSession(true);
            RecordStore.holder.get().saveAsync(reportObserver.getState());
        }
        // Reports only when the resumed Activity is the recorded one; a resumed hash of 0 always
        // returns false, even if activityHash is also 0.
        if (state.getResumedHash() == 0 || state.getResumedHash() != getShowCount()) {
            return false;
        }
        return true;
    }

    /**
     * NativeViewBinder is passed where NativeAdViews is expected, so it must be usable as a
     * NativeAdViews.
     */
    @Override
    public void prepareView(Context context, View rootView, NativeViewBinder binder) {
        registerViewForAd(context, rootView, binder);
    }

    @Override
    public View bindView(View rootView, NativeViewBinder binder) {
        return bindAdView(rootView, binder);
    }

    /**
     * ensureStarted and the viewability attach run before any required view is checked. The
     * ad-choice, opt-icon and brand-logo views must all be present, or an error event is logged
     * and an exception thrown. The view is returned only when the factory wraps it, and
     * reportVisible is called first; a null wrap or a missing factory returns null.
     */
    public View bindAdView(View view, NativeAdViews nativeAdViews) {
        Checks.checkParam(view, StringDecoder.decode(""));
        Checks.checkParam(nativeAdViews, StringDecoder.decode(""));
        ensureStarted();
        PageTracker2 viewability = getViewability();
        if (viewability != null) {
            viewability.attachView(view);
        }
        // Each required view is shown and handed to the factory only for its own source type, and
        // is set to GONE otherwise.
        View adChoiceView = nativeAdViews.getAdChoiceView(view);
        if (adChoiceView != null) {
            if (getSourceType() == AdSourceTypes.INSTANCE.getAdChoicesSource()) {
                adChoiceView.setVisibility(View.VISIBLE);
                AdViewFactory2 adViewFactory2 = this.adData3;
                if (adViewFactory2 != null) {
                    adViewFactory2.prepareView(adChoiceView);
                }
            } else {
                adChoiceView.setVisibility(View.GONE);
            }
            // Only reached when the ad-choice view exists.
            ImageView optIconView = nativeAdViews.getOptIconView(view);
            if (optIconView != null) {
                if (getSourceType() == AdSourceTypes.INSTANCE.getOptIconSource()) {
                    optIconView.setVisibility(View.VISIBLE);
                    AdViewFactory2 adViewFactory22 = this.adData3;
                    if (adViewFactory22 != null) {
                        adViewFactory22.prepareView((View) optIconView);
                    }
                } else {
                    optIconView.setVisibility(View.GONE);
                }
                // Only reached when the ad-choice and opt-icon views both exist.
                ImageView flurryBrandLogo = nativeAdViews.getFlurryBrandLogo(view);
                if (flurryBrandLogo != null) {
                    if (getSourceType() == AdSourceTypes.INSTANCE.getBrandLogoSource()) {
                        flurryBrandLogo.setVisibility(View.VISIBLE);
                        AdViewFactory2 adViewFactory23 = this.adData3;
                        if (adViewFactory23 != null) {
                            adViewFactory23.prepareView((View) flurryBrandLogo);
                        }
                    } else {
                        flurryBrandLogo.setVisibility(View.GONE);
                    }
                    // The factory receives the root together with the title, icon, media,
                    // description and CTA views, and returns the view to display.
                    AdViewFactory2 adViewFactory24 = this.adData3;
                    if (adViewFactory24 != null) {
                        View wrapView = adViewFactory24.wrapView(view, nativeAdViews.getTitleView(view), nativeAdViews.getIconView(view), nativeAdViews.getMediaView(view), nativeAdViews.getDescriptionView(view), nativeAdViews.getCTAView(view));
                        if (wrapView != null) {
                            reportVisible();
                            return wrapView;
                        }
                        return null;
                    }
                    return null;
                }
                // Missing brand logo: the event carries the ad data description, the error code
                // and the ad id (an empty string when null).
                Map<String, Object> map = (Map) new HashMap();
                map.put(StringDecoder.decode(""), getAdData().describe());
                map.put(StringDecoder.decode(""), ErrorCode.IT.getErrorCode());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                String decode = StringDecoder.decode("");
                String adId = getAdId();
                if (adId == null) {
                    adId = "";
                }
                map.put(decode, adId);
                EventSink4 eventTracker = AdManager3.eventTracker;
                if (eventTracker != null) {
                    eventTracker.track(StringDecoder.decode(""), map);
                }
                // The exception is thrown even when no event tracker is set; only the event is
                // skipped.
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            // Missing opt-icon view: the same event fields are recorded before throwing.
            Map<String, Object> map2 = (Map) new HashMap();
            map2.put(StringDecoder.decode(""), getAdData().describe());
            map2.put(StringDecoder.decode(""), ErrorCode.IT.getErrorCode());
            map2.put(StringDecoder.decode(""), StringDecoder.decode(""));
            String decode2 = StringDecoder.decode("");
            String adId2 = getAdId();
            if (adId2 == null) {
                adId2 = "";
            }
            map2.put(decode2, adId2);
            EventSink4 eventTracker2 = AdManager3.eventTracker;
            if (eventTracker2 != null) {
                eventTracker2.track(StringDecoder.decode(""), map2);
            }
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // Missing ad-choice view: the same event fields are recorded before throwing.
        Map<String, Object> map3 = (Map) new HashMap();
        map3.put(StringDecoder.decode(""), getAdData().describe());
        map3.put(StringDecoder.decode(""), ErrorCode.IT.getErrorCode());
        map3.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String decode3 = StringDecoder.decode("");
        String adId3 = getAdId();
        if (adId3 == null) {
            adId3 = "";
        }
        map3.put(decode3, adId3);
        EventSink4 eventTracker3 = AdManager3.eventTracker;
        if (eventTracker3 != null) {
            eventTracker3.track(StringDecoder.decode(""), map3);
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    /**
     * Order of choice: the factory's own holder, then LoadingCardView when version equals the
     * current flag value, otherwise an ImagePlaceholder.
     */
    public AdViewHolder2 createAdView(Context context, int version) {
        Checks.checkParam(context, StringDecoder.decode(""));
        AdViewFactory2 adViewFactory2 = this.adData3;
        AdViewHolder2 createHolder = adViewFactory2 != null ? adViewFactory2.createHolder(context) : null;
        if (createHolder == null) {
            if (version == AdVersionFlags.INSTANCE.getCurrentValue()) {
                createHolder = new LoadingCardView(context, this);
            } else {
                createHolder = createPlaceholderView(context);
            }
        }
        return createHolder;
    }

    /**
     * ImagePlaceholder is an inner class, so it also holds this instance as its enclosing object.
     */
    protected final AdViewHolder2 createPlaceholderView(Context context) {
        Checks.checkParam(context, StringDecoder.decode(""));
        return (AdViewHolder2) new ImagePlaceholder(context, this);
    }

    /**
     * Takes the ratio from the layout, not from the ad's getAspectRatio.
     */
    public final float getMediaAspectRatio(NativeAdLayout nativeAdLayout) {
        Checks.checkParam(nativeAdLayout, StringDecoder.decode(""));
        return nativeAdLayout.getMediaWidthHeightRatio();
    }

    public int getLayoutId(NativeAdLayout nativeAdLayout) {
        Checks.checkParam(nativeAdLayout, StringDecoder.decode(""));
        return nativeAdLayout.getLayoutId();
    }

    /**
     * Reuses a given view; only a null view causes inflation, and the ad's content is then filled
     * in through populateViews.
     */
    public final View inflateAdView(Context context, NativeAdLayout nativeAdLayout, View view, ViewGroup viewGroup) {
        if (context == null) {
            Checks.checkParam(context, StringDecoder.decode(""));
        }
        if (nativeAdLayout == null) {
            Checks.checkParam(nativeAdLayout, StringDecoder.decode(""));
        }
        if (viewGroup == null) {
            Checks.checkParam(viewGroup, StringDecoder.decode(""));
        }
        if (view == null) {
            // attachToRoot is false, so the parent's layout params are applied but the new view is
            // not added to viewGroup.
            view = LayoutInflater.from(context).inflate(getLayoutId(nativeAdLayout), viewGroup, false);
        }
        if (view == null) {
            Checks.fail();
        }
        populateViews(context, nativeAdLayout, view);
        return view;
    }

    /**
     * Registers the view first, then fills title, icon, tag, description and CTA. Views the layout
     * lacks are skipped.
     */
    protected void populateViews(Context context, NativeAdLayout nativeAdLayout, View view) {
        Checks.checkParam(context, StringDecoder.decode(""));
        Checks.checkParam(nativeAdLayout, StringDecoder.decode(""));
        Checks.checkParam(view, StringDecoder.decode(""));
        // Runtime cast: the layout object must also implement NativeAdViews, or a
        // ClassCastException is thrown.
        registerViewForAd(context, view, (NativeAdViews) nativeAdLayout);
        TextView titleView = nativeAdLayout.getTitleView(view);
        if (titleView != null) {
            if (!TextUtils.isEmpty(reportHidden())) {
                // The title is parsed as HTML; if parsing throws, the raw text is shown instead.
                try {
                    titleView.setText(Html.fromHtml(reportHidden()));
                } catch (Exception e) {
                    titleView.setText(reportHidden());
                }
            } else {
                titleView.setText((CharSequence) null);
            }
        }
        ImageView iconView = nativeAdLayout.getIconView(view);
        if (iconView != null) {
            loadIcon(iconView);
        }
        // The tag is visible only when buildMinimalParams finds a provider name.
        View findViewById = view.findViewById(AppR.id.keyboard_banner_ad_tag);
        if (findViewById != null) {
            if (buildMinimalParams()) {
                findViewById.setVisibility(View.VISIBLE);
            } else {
                findViewById.setVisibility(View.GONE);
            }
        }
        TextView descriptionView = nativeAdLayout.getDescriptionView(view);
        String buildBaseParams = buildBaseParams();
        if (descriptionView != null) {
            // An empty description hides the view; a non-empty one is set as parsed HTML, and
            // visibility is not changed in that case.
            if (TextUtils.isEmpty(buildBaseParams)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(Html.fromHtml(buildBaseParams));
            }
        }
        TextView cTAView = nativeAdLayout.getCTAView(view);
        TextView cTATextView = nativeAdLayout.getCTATextView(view);
        String reportComplete = reportComplete();
        if (!TextUtils.isEmpty(reportComplete)) {
            if (reportComplete == null) {
                Checks.fail();
            }
            // Example: "Download the app now" (20 characters) becomes "Download the ", its first
            // 13 characters including the trailing space.
            if (reportComplete.length() > ctaMaxLength) {
                String substring = reportComplete.substring(0, ctaMaxLength);
                Checks.checkValue(substring, StringDecoder.decode(""));
                reportComplete = substring;
            }
            // The dedicated CTA text view wins; the CTA view gets the text only when there is no
            // text view. An empty CTA leaves both unchanged.
            if (cTATextView == null) {
                if (cTAView != null) {
                    cTAView.setText(reportComplete);
                    return;
                }
                return;
            }
            cTATextView.setText(reportComplete);
        }
    }

    /**
     * The AdChoices source type gets the base event without a title or description.
     */
    @Override
    protected SspStatistic createEvent(int i) {
        SspStatistic createEvent = super.createEvent(i);
        if (getSourceType() != AdSourceTypes.INSTANCE.getAdChoicesSource()) {
            createEvent.setTitle(reportHidden());
            createEvent.setDescription(buildBaseParams());
        }
        return createEvent;
    }

    /**
     * The binder reset is wrapped so an exception only prints its stack trace and super.load still
     * runs.
     */
    @Override
    public void load() {
        // Posted to the main looper, so the cancellation of this ad's image requests happens
        // later, asynchronously, not before super.load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                ImageRequestManager.INSTANCE.cancelByOwner(NativeAd2.this);
            }
        });
        this.adOptions = (AdViewBinder) null;
        // isReady builds a new binder here, so the reset applies to that new instance.
        try {
            AdViewBinder binder = isReady();
            if (binder != null) {
                binder.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.load();
    }

    /**
     * Stores the list and refresh flag without copying the list; getAdItems returns it unless the
     * debug flag is on.
     */
    @Override
    public void onItemsUpdated(List<? extends Category> list, boolean refresh) {
        Checks.checkParam(list, StringDecoder.decode(""));
        this.adItems = list;
        this.needsRefresh = refresh;
    }

    /**
     * Fallback holder: a single center-cropped ImageView that is always ready and shows the main
     * image; detaching does nothing.
     */
    final class ImagePlaceholder implements AdViewHolder2 {

        private final NativeAd2 nativeAd;
        private final ImageView imageView;

        public ImagePlaceholder(Context context, NativeAd2 nativeAd2) {
            Checks.checkParam(context, StringDecoder.decode(""));
            Checks.checkParam(nativeAd2, StringDecoder.decode(""));
            this.nativeAd = nativeAd2;
            ImageView imageView = new ImageView(context);
            this.imageView = imageView;
            // CENTER_CROP scales the image to fill the view and crops the overflow instead of
            // letterboxing.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        /**
         * Always true, so the default supportsRoundedCorners also reports true for this holder.
         */
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public View getView() {
            return (View) this.imageView;
        }

        @Override
        public void loadImage() {
            this.nativeAd.loadMainImage(this.imageView);
        }

        @Override
        public void onDetach() {
        }
    }

    /**
     * Holds no members besides its constructors; the shared instance is the static Companion
     * field.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; the constructor only calls the private one.
         */
        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
