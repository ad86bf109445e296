/*
 * Callback set for an ad's load, failure, result and close events.
 */
package app.tracking;

interface AdCallbacks extends AdListener {
   void onLoaded();

   void onFailed(AdError2 error, String message);

   void onResult(LifecycleEvents.Result result);

   void onClosed();
}
