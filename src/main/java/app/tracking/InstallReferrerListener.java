package app.tracking;

/**
 * Callbacks for the referrer service's setup result code and its disconnection.
 */
public interface InstallReferrerListener {

	void onInstallReferrerSetupFinished(int responseCode);
	void onInstallReferrerServiceDisconnected();
}
