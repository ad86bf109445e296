/*
 * Contract for an ad platform integration: its name and version, a config check, initialization
 * and its state, and the AdType2 it supplies for each of six kinds of placement.
 */
package app.tracking;

import android.content.Context;

import org.json.JSONObject;

public interface AdPlatform {
    boolean checkInitConfig(Context context, JSONObject jSONObject);

    AdType2 getEmbeddedType();

    AdType2 getIncentiveType();

    AdType2 getNotificationType();

    String getPlatformName();

    AdType2 getPopupType();

    AdType2 getSpecialStripType();

    AdType2 getStripType();

    String getVersion();

    boolean initialize(Context context);

    boolean isInitialized();
}
