// Stand-in for the com.nip push SDK (Xiaomi agent) (not the real SDK): only the members this app calls, no network.
package com.nip.opa.xiaomi;

import android.content.Context;
import android.util.Log;

/** There is no Xiaomi push service here: registration is logged and no reg id ever arrives. */
public final class MiPushClientWrapper {
    private static IXiaomiPushCallback callback;

    private MiPushClientWrapper() {
    }

    public static void registerPushCallback(IXiaomiPushCallback pushCallback) {
        callback = pushCallback;
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClientWrapper", "Xiaomi push is not available; registration of " + appId + " skipped");
    }
}
