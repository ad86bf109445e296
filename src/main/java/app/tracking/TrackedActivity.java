/*
 * Base Activity that starts an AdEventTracker when it is launched with a positive id in the intent
 * extra named by extraKey and the provider's tracking config marks that id as tracked. The start
 * time is stamped in onCreate, and the end time is reported in onDestroy, after which the tracker
 * is dropped.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class TrackedActivity extends Activity {
	private AdEventTracker tracker;
	private static String extraKey;
	public static final Companion companion;

	static {
		// Assigned twice; the second assignment, made after companion is created, is the value
		// that stays.
		extraKey = StringDecoder.decode("");
		companion = new Companion();
		extraKey = StringDecoder.decode("");
	}

	public static final String getExtraKey() {
		return TrackedActivity.extraKey;
	}

	public final AdEventTracker getTracker() {
		return this.tracker;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = this.getIntent();
		// A missing extra reads as 0, which fails the uid > 0 test, so no tracker is made.
		final int uid = intent.getIntExtra(TrackedActivity.extraKey, 0);
		final AdProvider eli = AdSdk.INSTANCE.getAdProvider();
		if (uid > 0 && eli != null && eli.getTrackingConfig().isTracked(uid)) {
			this.tracker = new AdEventTracker((Context)this, uid, StringDecoder.decode(""));
			final AdEventTracker adEventTracker = this.tracker;
			if (adEventTracker != null) {
				adEventTracker.setStartTime(System.currentTimeMillis());
			}
		}
	}

	@Override
	protected void onDestroy() {
		final AdEventTracker adEventTracker = this.tracker;
		if (adEventTracker != null) {
			adEventTracker.reportEnd(System.currentTimeMillis());
		}
		// Cleared after reporting, so the end is reported at most once per tracker.
		this.tracker = null;
		super.onDestroy();
	}

	public static final class Companion {
		private Companion() {
		}

		public final String getExtraKey() {
			return TrackedActivity.getExtraKey();
		}
	}
}
