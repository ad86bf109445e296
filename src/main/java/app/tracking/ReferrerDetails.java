/*
 * Read-only view over a referrer Bundle. Each getter reads one fixed key, so a missing key gives
 * the Bundle default: false, 0 or null.
 */
package app.tracking;

import android.os.Bundle;

public class ReferrerDetails {
  private final Bundle bundle;

	public ReferrerDetails(Bundle bundle)
	{
		this.bundle = bundle;
	}

	public boolean isGooglePlayInstant() {
		return bundle.getBoolean("google_play_instant");
	}

	public long getInstallBeginTimestampSeconds() {
		return bundle.getLong("install_begin_timestamp_seconds");
	}

	public String getInstallReferrer() {
		return bundle.getString("install_referrer");
	}

	public long getReferrerClickTimestampSeconds() {
		return bundle.getLong("referrer_click_timestamp_seconds");
	}
}
