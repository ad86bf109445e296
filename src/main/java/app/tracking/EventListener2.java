package app.tracking;

import java.util.List;

public interface EventListener2 {
    void onAdLoaded(BaseAd baseAd);

    void onAdsLoaded(List<? extends BaseAd> list);

    void onClosed();

    void onCode(int i);

    void onCodeMessage(int i, String str);

    void onError(Throwable th);

    void onMessage(String str);

    void onNamedValue(String str, int i);

    void onRevenue(double d);
}
