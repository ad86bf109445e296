package app.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tracking.AdsFacade;

/**
 * Receiver of the secondary keep-alive process: brings the keep-alive service back up.
 */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        try {
            AdsFacade.getInstance().send(context, KeepAliveService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
