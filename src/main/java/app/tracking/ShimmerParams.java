package app.tracking;

/** How the call-to-action shimmer of a native ad runs: repeat count, duration of one pass, and alpha. */
public final class ShimmerParams {
    private final int count;
    private final long delayMs;
    private final float scale;

    public ShimmerParams(int count, long delayMs, float scale) {
        this.count = count;
        this.delayMs = delayMs;
        this.scale = scale;
    }

    public final int getCount() {
        return count;
    }

    public final long getDelayMs() {
        return delayMs;
    }

    public final float getScale() {
        return scale;
    }
}
