package app.tracking;

import kotlin.Pair;

/** {@code a to b}: builds the kotlin.Pair that map builders and Kotlin code take. */
public final class KeyValues {

    private KeyValues() {
    }

    public static <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<>(first, second);
    }

    public static <A, B> Pair<A, B> pair(A first, B second) {
        return new Pair<>(first, second);
    }

    public static <A, B> Pair<A, B> to(A first, B second) {
        return new Pair<>(first, second);
    }
}
