/*
 * Concrete bridge service with the base behaviour; onBind only adds a null check before returning
 * the shared binder.
 */
package app.tracking;

import android.content.Intent;
import android.os.IBinder;

public class BridgeService extends BaseBridgeService {
    public BridgeService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
        return super.onBind(intent);
    }
}
