/*
 * Attaches a secondary exception to a primary one with Throwable.addSuppressed, after checking
 * that neither argument is null.
 */
package app.tracking;

public class SuppressingHandler extends BaseExceptionHandler {

    @Override
    public void addSuppressedException(Throwable th, Throwable th2) {

        Checks.checkParameterIsNotNull(th, "cause");
        Checks.checkParameterIsNotNull(th2, "exception");
        th.addSuppressed(th2);
    }

}
