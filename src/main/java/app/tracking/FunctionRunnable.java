package app.tracking;

/** Runs a ResultBlock as a Runnable (for Handler.post). */
public final class FunctionRunnable implements Runnable {
    private final ResultBlock<?> block;

    public FunctionRunnable(ResultBlock<?> block) {
        this.block = block;
    }

    @Override
    public final void run() {
        block.invoke();
    }
}
