package app.tracking;

/**
 * A plain single-producer/single-consumer queue: offer, poll, isEmpty and clear.
 */
public interface Queue<T> {

    boolean offer(T value);

    T poll();

    boolean isEmpty();

    void clear();
}
