/*
 * Runtime exception carrying an AdError2, which getError returns to the handler.
 */
package app.tracking;

public class VastException extends RuntimeException {

   private AdError2 error;

   public VastException(AdError2 error) {
      assert error != null;
      this.error = error;
   }

   public AdError2 getError() {
      return error;
   }
}
