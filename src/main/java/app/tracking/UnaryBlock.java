/*
 * A callback that takes one argument of type P1 and returns R.
 */
package app.tracking;

public interface UnaryBlock<P1, R> {
    R invoke(P1 p1);
}
