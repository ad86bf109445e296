/*
 * A two-argument function returning one result, called through invoke.
 */
package app.tracking;

public interface BinaryBlock<P1, P2, R> {
    R invoke(P1 p1, P2 p2);
}
