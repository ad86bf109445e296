/*
 * Static facade over a single ad engine: init creates the engine once, and the other calls forward
 * to it. Every method is synchronized on the class, so creating and using the engine never
 * interleave across threads. A config set before init is kept in a static field and applied as
 * soon as init creates the engine. loadAd and showAd throw when init has not run, while isReady,
 * onResume and onPause return without effect.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class SdkManager {


   private static JSONObject config;
   private static AdSdkEngine engine;

   public static synchronized void init(Activity activity, String appId, String appSecret, Map<String,String> options) {
      // Later init calls are ignored, so a different appId or different options passed afterwards
      // have no effect.
      if (engine != null) {
         return;
      }
      // Options are applied before the engine is created.
      SdkConfigurer.configure(options);
      engine = AdSdkFactory.create(activity, appId, appSecret);
      applyConfig(config);
   }


   /**
    * Throws before any engine call when init has not run.
    */
   private static synchronized void check() throws Exception {
      if (engine == null) {
         throw new NullPointerException("Call initSDK first");
      }
   }

   public static synchronized void loadAd(AdSlot3 slot, Map<String,String> options) throws Exception {
      check();
      engine.loadAd(slot,options);
   }

   public static synchronized void showAd(AdSlot3 slot, Map<String,String> options) throws Exception {
      check();
      engine.showAd(slot,options);
   }



   public static synchronized boolean isReady(AdSlot3 slot) {
      if (engine == null)
      {
         return false;
      }
      return engine.isReady(slot);

   }

   public static synchronized void onResume(Activity activity) {
      if(engine==null)
      {
         return;
      }
      engine.onResume(activity);
   }

   public static synchronized void onPause(Activity activity) {
      if(engine==null)
      {
         return;
      }
      engine.onPause(activity);
   }

   public static synchronized void setConfig(JSONObject cfg) {
      config=cfg;
      // With no engine yet, the config is only stored, and init applies it later.
      applyConfig(config);
   }


   public static synchronized void applyConfig(JSONObject cfg) {
      if(engine==null)
      {
         return;
      }
      if(cfg==null)
      {
         return;
      }
      engine.setConfig(cfg);
   }



   /**
    * reportEvent and getSdkInfo go straight to SdkCore and do not check for the engine.
    */
   public static synchronized void reportEvent(JSONObject param) {
      SdkCore.getInstance().reportEvent(param);
   }
   public static synchronized String getSdkInfo(Context context) {

      return SdkCore.getInstance().getSdkInfo(context);
   }



}
