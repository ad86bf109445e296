/*
 * Factory block returning the shared Firebase Remote Config instance after applying settings built
 * with no options changed, so the builder's defaults hold; each invoke applies them again.
 */
package app.tracking;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

final class RemoteConfigFactory extends LambdaBase implements ResultBlock<FirebaseRemoteConfig> {
	public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

	RemoteConfigFactory() {
		super(0);
	}

	@Override
	public final FirebaseRemoteConfig invoke() {
		FirebaseRemoteConfig firebaseRemoteConfigInstance = FirebaseRemoteConfig.getInstance();
		firebaseRemoteConfigInstance.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().build());
		return firebaseRemoteConfigInstance;
	}
}
