package app.tracking;

import com.unity3d.ads.UnityAds;

/** Listens to one Unity Ads video placement while it is shown (registered with UnityAdsManager). */
public interface UnityAdListener {

    /** The placement this listener waits for. */
    String getPlacementId();

    /** The video started (the impression). */
    void onReset2();

    /** The video ended (completed, skipped or failed). */
    void onFinish(UnityAds.FinishState finishState);
}
