/*
 * Generic four-argument callback returning a result of type R.
 */
package app.tracking;

public interface ErrorCallback<P1, P2, P3, P4, R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
