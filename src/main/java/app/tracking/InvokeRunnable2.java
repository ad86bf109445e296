/*
 * Runnable that calls the ResultBlock's invoke and hands the result to Checks.checkNotNullValue,
 * discarding it.
 */
package app.tracking;

final class InvokeRunnable2 implements java.lang.Runnable {
    @Override
    public final void run() {
        Checks.checkNotNullValue(this.block.invoke(), "invoke(...)");
    }

    InvokeRunnable2(ResultBlock block) {
        this.block = block;
    }

    private final ResultBlock block;
}
