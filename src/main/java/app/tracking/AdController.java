/*
 * Contract for a loadable ad: show it, optionally per placement, check load and ready state,
 * pause, destroy, report errors, and receive load, data, error and close callbacks.
 */
package app.tracking;

import java.util.Map;

public interface AdController {

   void show();

   void showForPlacement(String placementId);

   void setListener(AdControllerListener listener);

   AdInfo2 getAdContainer();

   boolean isLoaded();

   boolean isReady();

   void pause();

   void destroy();

   void reportError(String error);

   interface AdControllerListener {

      void onLoaded();

      void onDataReceived(Map<String, String> data);

      void onError(AdError2 error);

      void onClosed();
   }
}
