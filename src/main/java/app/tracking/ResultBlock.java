/*
 * A callback that takes no arguments and returns a value of type R.
 */
package app.tracking;

public interface ResultBlock<R> {
    R invoke();
}
