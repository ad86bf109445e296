/*
 * Calls the wrapped ResultBlock's invoke() when run, and uses Checks to insist that the result is
 * non-null.
 */
package app.tracking;

final class InvokeRunnable implements Runnable {

    private final ResultBlock action;

    InvokeRunnable(ResultBlock action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Checks.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
