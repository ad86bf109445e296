package app.tracking;

import android.content.Context;

import com.nip.opa.huawei.agent.HMSAgent;
import com.nip.opa.huawei.agent.common.handler.ConnectHandler;
import com.nip.opa.huawei.agent.push.handler.EnableReceiveNotifyMsgHandler;

/**
 * Huawei push registrar over the com.nip Huawei agent: in the main process it connects the agent
 * and turns on notification messages; the token arrives later and is read through getRegId().
 * Its handlers are the classes PushAgent$1 (connect) and PushAgent$3 (notify messages).
 */
public class PushAgent implements PushRegistrar {
    private static final String TAG = "PushAgent";

    private final ConnectHandler connectHandler = new PushAgent$1(this);
    private final EnableReceiveNotifyMsgHandler notifyMsgHandler = new PushAgent$3(this);

    private Context context;
    private String appId;
    private String appKey;
    private TokenListener callback;
    private String regId = "";

    public PushAgent() {
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setCredentials(String appId, String appKey, TokenListener callback) {
        this.appId = appId;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public void register() {
        Context context = this.context;
        if (context == null || !ProcessUtils.isMainProcess(context)) return;
        if (appId == null) return;

        LogDispatcher.info(TAG, "register " + appId);
        HMSAgent.connect(context, connectHandler);
        HMSAgent.Push.enableReceiveNotifyMsg(true, notifyMsgHandler);
    }

    @Override
    public String getRegId() {
        return regId;
    }
}
