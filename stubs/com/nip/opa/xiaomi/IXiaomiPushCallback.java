// Stand-in for the com.nip push SDK (Xiaomi agent) (not the real SDK): only the members this app calls, no network.
package com.nip.opa.xiaomi;

import android.content.Context;

import app.tracking.TokenListener;

public interface IXiaomiPushCallback {
    void setContext(Context context);

    void setCredentials(String appId, String appKey, TokenListener listener);

    void register();

    String getRegId();
}
