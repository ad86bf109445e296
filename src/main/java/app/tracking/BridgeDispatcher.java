/*
 * Contract for routing an Intent to a given ActionReceiverService subclass.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;

public interface BridgeDispatcher {
    void dispatch(Context context, Class<? extends ActionReceiverService> serviceClass, Intent intent);
}
