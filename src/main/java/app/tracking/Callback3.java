/*
 * Single-method callback that receives one value of type S.
 */
package app.tracking;

public interface Callback3<S> {
    void accept(S s);
}
