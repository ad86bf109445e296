/*
 * ServiceConnection whose callbacks only check their arguments for null; the binder it receives is
 * discarded.
 */
package app.tracking;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class NoOpConnection implements ServiceConnection {
    NoOpConnection() {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Checks.checkParameterNotNull(componentName, StringDecoder.decode(""));
        Checks.checkParameterNotNull(iBinder, StringDecoder.decode(""));
    }

    /**
     * Nothing is cleaned up on disconnect, since no state is held.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Checks.checkParameterNotNull(componentName, StringDecoder.decode(""));
    }
}
