/*
 * Maps an interval index to the seconds left, which is totalSeconds minus the index. With
 * totalSeconds 10, index 4 gives 6 and the last index, 10, gives 0.
 */
package app.tracking;

import io.reactivex.functions.Function;

final class RemainingSecondsMapper<T, R> implements Function<T, R> {
    final long totalSeconds;

    @Override
    public Object apply(Object p1) {
        return toRemainingSeconds((Long) p1);
    }

    RemainingSecondsMapper(long j) {
        this.totalSeconds = j;
    }

    public final long toRemainingSeconds(Long it) {
        Checks.checkNotNullParameter(it, "it");
        return this.totalSeconds - it;
    }
}
