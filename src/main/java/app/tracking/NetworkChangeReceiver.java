/*
 * Tracks whether the device has an active network that is connected or connecting, and tells a
 * listener only when that state flips. The constructor reads the current state once, so the first
 * broadcast is compared against a real baseline. Each later broadcast re-reads the state through
 * the connectivity service.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
   private NetworkListener listener;
   private boolean connected;
   private ConnectivityManager connectivityManager;

   public NetworkChangeReceiver(Context context, NetworkListener listener) {
      this.listener = listener;
      this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      this.updateConnectionState();
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Broadcasts with no extras are ignored without re-reading the connectivity state.
      if (intent == null || intent.getExtras() == null) {
         return;
      }

      if (this.updateConnectionState()) {
         this.notifyListener();
      }
   }

   private boolean updateConnectionState() {
      boolean previousState = this.connected;
      NetworkInfo activeNetwork = this.connectivityManager.getActiveNetworkInfo();
      this.connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
      // Returns true only on a change, for example false to true. A repeat broadcast with the same
      // state returns false, so no duplicate callback fires.
      return previousState != this.connected;
   }

   private void notifyListener() {
      if (this.listener != null) {
         if (this.connected) {
            this.listener.onNetworkAvailabilityChanged(true);
         } else {
            this.listener.onNetworkAvailabilityChanged(false);
         }
      }
   }

   public interface NetworkListener {
      void onNetworkAvailabilityChanged(boolean isConnected);
   }
}
