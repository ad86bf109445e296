/*
 * Holds only a nested callback for a single onDismiss event.
 */
package app.tracking;

public interface Dismissable {

   interface OnDismissListener {
      void onDismiss();
   }
}
