/*
 * Static Java entry points to Kotlin's CollectionsKt list helpers; each passes its arguments
 * straight through.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

/** List/Iterable extension functions (emptyList, listOf, take, toList, indexOf, asSequence). */
public final class ListUtils {

    private ListUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... elements) {
        // Unlike listOf, this gives a mutable ArrayList that callers may add to.
        return CollectionsKt.arrayListOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return listOf(elements);
    }

    public static <T> Sequence<T> asSequence(Iterable<? extends T> iterable) {
        return CollectionsKt.asSequence(iterable);
    }

    public static <T> List<T> emptyList() {
        // Kotlin's emptyList is read-only, so adding to it throws UnsupportedOperationException.
        return CollectionsKt.emptyList();
    }

    public static <T> int indexOf(List<? extends T> list, T element) {
        return CollectionsKt.indexOf(list, element);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> take(Iterable<? extends T> iterable, int n) {
        // Kotlin's take throws IllegalArgumentException for a negative n and returns every element
        // when n exceeds the size.
        return CollectionsKt.take(iterable, n);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
