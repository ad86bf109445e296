// Stand-in for Vungle SDK (not the real SDK): only the members this app calls, no network.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
