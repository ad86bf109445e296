package app.tracking;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

/** The ad engine behind {@link SdkManager} (made by {@link AdSdkFactory}). */
public interface AdSdkEngine {
    void loadAd(AdSlot3 slot, Map<String, String> options);

    void showAd(AdSlot3 slot, Map<String, String> options);

    boolean isReady(AdSlot3 slot);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void setConfig(JSONObject config);
}
