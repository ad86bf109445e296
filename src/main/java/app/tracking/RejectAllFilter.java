/*
 * EventFilter that returns false for every lifecycle event, so nothing passes through it.
 */
package app.tracking;

class RejectAllFilter implements EventFilter {
   @Override
   public boolean accept(LifecycleEvents event) {
      return false;
   }
}
