/*
 * Copies a view's new size onto a UnifiedNativeAdView's layout params each time that view's layout
 * changes.
 */
package app.tracking;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

final class NativeLayoutSyncListener implements View.OnLayoutChangeListener {
	final UnifiedNativeAdView adView;

	NativeLayoutSyncListener(final UnifiedNativeAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onLayoutChange(final View view, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
		// Size comes from the new bounds: left 0 and right 720 give width 720, top 100 and bottom
		// 400 give height 300; the old bounds are ignored.
		final int n9 = n3 - n;
		final int n10 = n4 - n2;
		final ViewGroup.LayoutParams layoutParams = this.adView.getLayoutParams();
		// A wrapper with no layout params is left alone.
		if (layoutParams != null) {
			layoutParams.width = n9;
			layoutParams.height = n10;
			this.adView.setLayoutParams(layoutParams);
		}
	}
}
