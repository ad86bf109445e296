/*
 * Writes push log events to Logcat at verbose level, only while AppHost reports a debug build.
 */
package app.tracking;

import android.util.Log;

final class PushLogger implements LogDispatcher.Callback2 {
    public static final PushLogger INSTANCE = new PushLogger();

    PushLogger() {
    }

    @Override
    public final void onEvent(Origin source, String tag, String event) {
        if (AppHost.INSTANCE.isDebug()) {
            Log.v(StringDecoder.decode("") + source, tag + StringDecoder.decode("") + event);
        }
    }
}
