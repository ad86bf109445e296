/*
 * Two ways for an implementer to take a service launch: a BridgeService class, or a ready Intent.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;

public interface ServiceLauncher2 {
    void send(Context context, Class<? extends BridgeService> serviceClass);

    void send(Context context, Intent intent);
}
