/*
 * Keeps the SDK-wide mute flag in step with the ad provider's mute setting. A setting of 0 unmutes
 * and 1 mutes, and only an actual change is pushed to AdSdkSettings and recorded with
 * MediationEventTracker. The static muted field remembers the last state applied.
 */
package app.tracking;

public final class MuteStateController {
	public static final MuteStateController instance;

	static {
		instance = new MuteStateController();
	}

	private MuteStateController() {
	}

	public static final MuteStateController INSTANCE = instance;

	public final void applyMuteState() {
		final AdProvider eli = AdSdk.INSTANCE.getAdProvider();
		// Any other setting value, or a missing provider, leaves the state unchanged.
		if (eli != null && eli.getMuteSetting() == 0 && MuteStateController.muted) {
			MuteStateController.muted = false;
			AdSdkSettings.setFlag(false);
			MediationEventTracker.INSTANCE.recordFlag(ConsentKey.cms, false);
		} else if (eli != null && eli.getMuteSetting() == 1 && !MuteStateController.muted) {
			MuteStateController.muted = true;
			AdSdkSettings.setFlag(true);
			MediationEventTracker.INSTANCE.recordFlag(ConsentKey.cms, true);
		}
	}

	/**
	 * Starts false, so a setting of 0 changes nothing until a 1 has been applied.
	 */
	private static boolean muted;
}
