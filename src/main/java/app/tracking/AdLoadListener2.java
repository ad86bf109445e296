/*
 * Ad request listener that is told once a request is made, then whether loading succeeded.
 */
package app.tracking;

public interface AdLoadListener2 {
   void onRequested();

   void onLoaded(boolean loaded);
}
