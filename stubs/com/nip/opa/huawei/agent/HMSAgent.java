// Stand-in for the com.nip push SDK (Huawei agent) (not the real SDK): only the members this app calls, no network.
package com.nip.opa.huawei.agent;

import android.content.Context;
import android.util.Log;

import com.nip.opa.huawei.agent.common.handler.ConnectHandler;
import com.nip.opa.huawei.agent.push.handler.EnableReceiveNotifyMsgHandler;

/** There is no Huawei push service here: requests are logged and no handler is ever called back. */
public final class HMSAgent {
    private static final String TAG = "HMSAgent";

    private HMSAgent() {
    }

    public static void connect(Context context, ConnectHandler handler) {
        Log.i(TAG, "Huawei push is not available; connect skipped");
    }

    public static final class Push {
        private Push() {
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            Log.i(TAG, "Huawei push is not available; enableReceiveNotifyMsg(" + enable + ") skipped");
        }
    }
}
