/*
 * Wraps an AdListener2, forwards each view getter to it and adds three behaviors. The aspect ratio
 * comes from the wrapped listener when it is itself an AspectRatioProvider, otherwise it is 1.9.
 * fitChildrenToParent stretches each NativeAdView child of the delegate's root to fill it and
 * reports every other child to AppHost. getVisibleView falls back to a view set through
 * setOverlayView when the delegate returns none.
 */
package app.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ViewWrapper implements AspectRatioProvider {
    public static final Companion companion;
    /**
     * Static, so the 1.9 fallback is shared by all wrappers.
     */
    private static float defaultAspectRatio;
    private final AdListener2 delegate;

    private View overlayView;

    static {
        defaultAspectRatio = 1.9f;
        companion = new Companion(null);
        defaultAspectRatio = 1.9f;
    }

    /**
     * Decides whether getAspectRatio asks the delegate or uses the fallback.
     */
    public final boolean isDelegateAware() {
        return this.delegate instanceof AspectRatioProvider;
    }

    public ViewWrapper(AdListener2 adListener2) {
        Checks.checkParameterIsNotNull(adListener2, StringDecoder.decode(""));
        this.delegate = adListener2;
    }

    @Override
    public float getAspectRatio() {
        float f;
        // A plain AdListener2 delegate has no ratio of its own, so it yields defaultAspectRatio,
        // which is 1.9f.
        if (isDelegateAware()) {
            AdListener2 adListener2 = this.delegate;
            if (adListener2 != null) {
                f = ((AspectRatioProvider) adListener2).getAspectRatio();
            } else {
                throw new NullPointerError(StringDecoder.decode(""));
            }
        } else {
            f = defaultAspectRatio;
        }
        return f;
    }

    @Override
    public View getRootView() {
        return delegate.getRootView();
    }

    @Override
    public View getHeaderView() {
        return delegate.getHeaderView();
    }

    @Override
    public View getFooterView() {
        return delegate.getFooterView();
    }

    @Override
    public View fitChildrenToParent() {
        View rootView = delegate.fitChildrenToParent();

        // A null root, or a root that is not a ViewGroup, is returned unchanged.
        if (rootView != null && (rootView instanceof ViewGroup)) {
            View child;
            ViewGroup viewGroup = (ViewGroup) rootView;
            int maxCount = viewGroup.getChildCount();
            for (int i = 0; i < maxCount; i++) {
                child = viewGroup.getChildAt(i);

                // Only direct children are examined; NativeAdViews nested deeper in the tree are
                // left as they are.
                if (child instanceof NativeAdView) {
                    ViewGroup.LayoutParams lp = child.getLayoutParams();

                    if (lp != null) {
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the child fills the root
                        // in both width and height.
                        lp.width = -1;
                        lp.height = -1;
                        continue;
                    } else {
                        continue;
                    }
                }
                // Runs once for each child that is not a NativeAdView, since NativeAdView children
                // skip it through continue. With three children, one of them a NativeAdView, two
                // reports are sent.
                AppHost.instance.report(
                        StringDecoder.decode("")
                );

            }
        }
        return rootView;
    }

    @Override
    public View getContentView() {
        return delegate.getContentView();
    }

    @Override
    public View getBackView() {
        return delegate.getBackView();
    }

    public final void setOverlayView(View view) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(""));
        this.overlayView = view;
    }

    @Override
    public View getVisibleView() {
        View view;
        // The delegate is asked twice, once for the test and once for the value.
        if (delegate.getVisibleView() != null) {
            view = delegate.getVisibleView();
        } else {
            // The overlay is used only when the delegate returns null. If setOverlayView was never
            // called, Checks.throwNpe is reached.
            view = this.overlayView;

            if (view == null) {
                Checks.throwNpe();
            }
        }
        return view;
    }

    @Override
    public View getTitleView() {
        return delegate.getTitleView();
    }

    @Override
    public ImageView getLogoView() {
        return delegate.getLogoView();
    }

    @Override
    public ImageView getIconView() {
        return delegate.getIconView();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

}
