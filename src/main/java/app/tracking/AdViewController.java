/*
 * Like AdController, but pause returns a boolean and the listener also receives the loaded AdView
 * with extras.
 */
package app.tracking;

import com.android.cms.ads.view.ad.AdView;

import java.util.Map;

public interface AdViewController {

   void show();

   void showForPlacement(String placementId);

   boolean isLoaded();

   boolean pause();

   void setListener(AdViewListener listener);

   AdInfo2 getAdContainer();

   void destroy();

   void reportError(String error);

   interface AdViewListener {

      void onLoaded();

      void onViewLoaded(AdView adView, Map<String, String> extras);

      void onError(AdError2 error);
   }
}
