/*
 * Reads feature switches and a feedback address from Firebase Remote Config through one shared
 * instance. The FirebaseRemoteConfig object comes from a lazy delegate on first use, and every
 * reader reaches it through getRemoteConfig(). fetchRemoteConfig() pulls and activates new values;
 * until that completes, reads see the values already active. Each reader turns any exception into
 * its fallback, false or an empty string.
 */
package app.tracking;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class RemoteConfigHelper {
	public static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();
	public static final RemoteConfigHelper instance = INSTANCE;

	private static final LazyValue remoteConfigDelegate = LazyFactory.lazy(RemoteConfigFactory.INSTANCE);

	/**
	 * One worker thread runs the completion callbacks of successive fetches in order, off the main
	 * thread.
	 */
	private static final ExecutorService fetchExecutor = Executors.newSingleThreadExecutor();

	static final PropertyRef[] delegatedProperties = {(PropertyRef) Reflection.property(new PropertyReference(Reflection.getOrCreateKotlinClass(RemoteConfigHelper.class), "remoteConfig", "getRemoteConfig()Lcom/google/firebase/remoteconfig/FirebaseRemoteConfig;"))};

	private RemoteConfigHelper() {
	}

	/**
	 * The completion listener runs on one shared single-thread executor and only logs the
	 * outcome. Activated values are seen by later reads.
	 */
	public final void fetchRemoteConfig() {
		getRemoteConfig().fetchAndActivate().addOnCompleteListener(fetchExecutor, RemoteFetchListener.INSTANCE);
	}

	/**
	 * The key holds JSON with "version" and "enable"; the entrance opens only when enable is true
	 * and the installed version code is at least version, e.g. version 120 opens on code 125 but
	 * not on 110.
	 */
	public final boolean isRedeemEntranceOpen() {
		// Unparsable JSON or a missing field throws into the catch, which answers false.
		try {
			JSONObject jSONObject = new JSONObject(getRemoteConfig().getString("is_redeem_entrance_open"));
			int i = jSONObject.getInt("version");
			boolean z = jSONObject.getBoolean("enable");
			Logger.logDebug("CPRemoteConfigHelper", "isRedeemEntranceOpen: enable=" + z + ", version=" + i);
			if (z && DeviceInfo3.INSTANCE.getVersionCode((Context) AppHost.INSTANCE.getContext()) >= i) {
				return true;
			}
		} catch (Exception unused) {
			Logger.logDebug("CPRemoteConfigHelper", "isRedeemEntranceOpen: noConfig");
			return false;
		}
		return false;
	}

	public final boolean isMarkDialogOpen() {
		boolean parseBoolean;
		try {
			String string = getRemoteConfig().getString("is_mark_dialog_open");
			Checks.checkExpressionValue(string, "remoteConfig.getString(\"is_mark_dialog_open\")");
			// parseBoolean gives true only for "true" in any letter case; any other text means
			// closed.
			parseBoolean = Boolean.parseBoolean(string);
			Logger.logDebug("CPRemoteConfigHelper", "isMarkDialogOpen: enable=" + parseBoolean);
		} catch (Exception unused) {
			Logger.logDebug("CPRemoteConfigHelper", "isMarkDialogOpen: noConfig");
			parseBoolean = false;
		}
		return parseBoolean;
	}

	public final String getFeedbackMail() {
		try {
			String string = getRemoteConfig().getString("feedback_mail");
			Checks.checkExpressionValue(string, "remoteConfig.getString(\"feedback_mail\")");
			Logger.logDebug("CPRemoteConfigHelper", "feedbackMail=" + string);
			return string;
		} catch (Exception unused) {
			return "";
		}
	}

	private final FirebaseRemoteConfig getRemoteConfig() {
		LazyValue lazyValue = remoteConfigDelegate;
		PropertyRef propertyRef = delegatedProperties[0];
		return (FirebaseRemoteConfig) lazyValue.getValue();
	}
}
