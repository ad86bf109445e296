/*
 * Wraps an Amazon AdLayout banner as an AdViewHolder. getView exposes the layout. attach adds it
 * to a container and, when the container's context is an Activity, writes that activity's root
 * view into a private AdLayout field by reflection. requestAd destroys the layout, and resume and
 * pause2 do nothing.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.amazon.device.ads.AdLayout;

import java.lang.reflect.Field;

public final class AmazonBannerAdapter extends AdViewHolder {
	private final AdLayout adLayout;

	@Override
	public View getView() {
		return this.adLayout;
	}

	@Override
	public int getType() {
		return AdNetworkIds.INSTANCE.getAmazonBannerType();
	}

	@Override
	public void requestAd() {
		this.adLayout.destroy();
	}

	@Override
	public void resume() {
	}

	@Override
	public void pause2() {
	}

	@Override
	public boolean attach(final ViewGroup vgr) {
		Checks.checkParameterNotNull(vgr, StringDecoder.decode(""));
		// The layout is added before any other step, so it stays in the container even when attach
		// returns false.
		vgr.addView(this.adLayout);
		final Context cxt = vgr.getContext();
		// A context that is not an Activity skips the reflection and ends with false.
		if (cxt instanceof Activity) {
			final Window win = ((Activity)cxt).getWindow();
			Checks.checkValueNotNull(win, StringDecoder.decode(""));
			final View decView = win.getDecorView();
			final View cntView = decView.findViewById(android.R.id.content);
			Checks.checkValueNotNull(cntView, StringDecoder.decode(""));
			final View rootView = cntView.getRootView();
			// Hands the activity's root view to the ad layout through one of its private fields.
			try {
				final Field fi = AdLayout.class.getDeclaredField(StringDecoder.decode(""));
				Checks.checkValueNotNull(fi, StringDecoder.decode(""));
				fi.setAccessible(true);
				fi.set(this.adLayout, rootView);
				return true;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// False when the context is not an Activity or when the reflective write threw.
		return false;
	}

	public AmazonBannerAdapter(final AdLayout adLayout) {
		Checks.checkParameterNotNull(adLayout, StringDecoder.decode(""));
		this.adLayout = adLayout;
	}
}
