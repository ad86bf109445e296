package app.tracking;

/** Int value between two ends at a fraction of the way (rounded). */
final class IntEvaluator {

    private IntEvaluator() {
    }

    static int evaluate(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
