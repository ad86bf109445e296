/*
 * Registrar built on the push SDK wrapper; it also serves as the SDK's callback. Call `setContext`
 * and `setCredentials` before `register`, because `register` uses the stored context and
 * credentials. `register` does nothing outside the app's main process. In the main process it
 * registers itself as the push callback and starts registration only when both `appId` and
 * `appKey` are set.
 */
package app.tracking;

import android.content.Context;

import com.nip.opa.xiaomi.IXiaomiPushCallback;
import com.nip.opa.xiaomi.MiPushClientWrapper;

public class XiaomiPushRegistrar implements IXiaomiPushCallback, PushRegistrar {
    private static final String TAG = "";


    private Context context;
    private String appId;
    private String appKey;

    private TokenListener callback;

    private String regId = "";

    public XiaomiPushRegistrar() {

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
        // The process check needs the context, so calling `register` before `setContext` passes
        // null here.
        if (!ProcessUtils.isMainProcess(context)) return;
        MiPushClientWrapper.registerPushCallback(this);

        // The push callback is already registered at this point, even if the credentials are
        // missing and registration is skipped.
        if (appId == null || appKey == null) return;

        LogDispatcher.info(TAG, StringDecoder.decode("") + appId + StringDecoder.decode("") + appKey);

        MiPushClientWrapper.registerPush(context, appId, appKey);
        LogDispatcher.info(TAG, StringDecoder.decode(""));
    }

    @Override
    public String getRegId() {
        return regId;
    }
}
