/*
 * Adapts the app's UnaryBlock lambdas to Kotlin's sequence functions, so Java code can filter, map
 * and take the first element of a Sequence; filter and map only wrap the sequence, and nothing is
 * evaluated until it is iterated.
 */
package app.tracking;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Sequence operations; the predicates and transforms are the app's UnaryBlock lambdas. */
public final class Sequences {

    private Sequences() {
    }

    public static <T> Sequence<T> filter(Sequence<? extends T> sequence, final UnaryBlock<? super T, Boolean> predicate) {
        return SequencesKt.filter(sequence, item -> predicate.invoke(item));
    }

    public static <T> T firstOrNull(Sequence<? extends T> sequence) {
        return SequencesKt.firstOrNull(sequence);
    }

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence, final UnaryBlock<? super T, ? extends R> transform) {
        return SequencesKt.map(sequence, item -> transform.invoke(item));
    }

    public static <T> Sequence<T> onceOnly(Sequence<? extends T> sequence) {
        // constrainOnce makes a second iteration throw IllegalStateException, for sources that can
        // be walked only once.
        return SequencesKt.constrainOnce(sequence);
    }
}
