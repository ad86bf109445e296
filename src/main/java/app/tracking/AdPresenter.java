/*
 * Contract for showing a loaded ad; its listener receives the AdInfo with extras on load, or an
 * AdError2.
 */
package app.tracking;

import java.util.Map;

public interface AdPresenter {

   void show();

   void showForPlacement(String placementId);

   void setListener(AdPresenterListener listener);

   void reportError(String error);

   interface AdPresenterListener {

      void onLoaded(AdInfo adInfo, Map<String, String> extras);

      void onError(AdError2 error);
   }
}
