/*
 * Two-outcome callback with one method for success and one for failure, neither carrying data.
 */
package app.tracking;

public interface ActionCallback2 {
   void onSuccess();

   void onFailure();
}
