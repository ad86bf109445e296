/*
 * Shared runnable that verify posts to the main thread; running it throws through
 * SignatureGuard.triggerFailure.
 */
package app.tracking;

final class VerifyRunnable implements Runnable {
   public static final VerifyRunnable INSTANCE = new VerifyRunnable();

   @Override
   public final void run() {
      SignatureGuard.triggerFailure(SignatureGuard.INSTANCE);
   }
}
