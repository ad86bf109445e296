/*
 * Contract for a push registrar: context and credentials are supplied first, then `register`
 * starts registration and `getRegId` returns the ID.
 */
package app.tracking;

import android.content.Context;

public interface PushRegistrar {

    void setContext(Context context);

    void setCredentials(String appId, String appKey, TokenListener callback);

    void register();

    String getRegId();
}
