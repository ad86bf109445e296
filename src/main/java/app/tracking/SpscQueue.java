package app.tracking;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;
import io.reactivex.internal.util.Pow2;

public final class SpscQueue<T> implements Queue<T> {

    static final int maxLookaheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    // Marks a slot whose element was moved to the next linked buffer.
    private static final Object jumpSentinel = new Object();
    final AtomicLong producerIndex = new AtomicLong();
    final AtomicLong consumerIndex = new AtomicLong();
    final int mask;
    AtomicReferenceArray<Object> producerBuffer;
    long producerLookAhead;
    int lookAheadStep;

    AtomicReferenceArray<Object> consumerBuffer;
    final int consumerMask;

    public SpscQueue(final int bufferSize) {
        int actualBufferSize = Pow2.roundToPowerOfTwo(Math.max(8, bufferSize));
        final AtomicReferenceArray<Object> buffer = new AtomicReferenceArray<Object>(actualBufferSize + 1);
        this.producerBuffer = buffer;
        mask = actualBufferSize - 1;
        setLookAheadStep(actualBufferSize);
        // we know it's all empty to start with
        this.consumerBuffer = buffer;
        this.consumerMask = mask;
        producerLookAhead = mask - 1; // we know that all array elements are initially empty.
        setProducerIndex(0L);
    }

    @Override
    public boolean offer(final T e) {
        if (e == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        // local load of field to avoid repeated loads after volatile reads
        final AtomicReferenceArray<Object> buffer = producerBuffer;
        final long index = readProducerIndex();
        final int mask = this.mask;
        final int offset = calcOffset(index, mask);
        if (index < producerLookAhead) {
            return offerSlot(buffer, e, index, offset);
        } else {
            final int lookAheadStep = this.lookAheadStep;
            if (getElement(buffer, calcOffset(index + lookAheadStep, mask)) == null) {// LoadLookAhead
                producerLookAhead = index + lookAheadStep - 1;
                return offerSlot(buffer, e, index, offset);
            } else if (getElement(buffer, calcOffset(index + 1, mask)) == null) { // +1 == buffer full
                // buffer is not full
                return offerSlot(buffer, e, index, offset);
            } else {
                resize(buffer, index, offset, e, mask);
                return true;
            }
        }
    }
    private boolean offerSlot(final AtomicReferenceArray<Object> buffer, final T e, final long index, final int offset) {
        lazySetElement(buffer, offset, e);// StoreStore
        setProducerIndex(index + 1);// this ensures atomic write of long on 32bit platforms
        return true;
    }
    private void resize(final AtomicReferenceArray<Object> oldBuffer, final long currIndex, final int offset, final T e, final long mask) {
        final int newBufferLength = oldBuffer.length();
        final AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<Object>(newBufferLength);
        this.producerBuffer = newBuffer;
        this.producerLookAhead = currIndex + mask - 1;
        // Ordered appropriately as we will individually publish each element
        lazySetElement(newBuffer, offset, e);// StoreStore
        // Invalidate the old buffer
        linkBuffers(oldBuffer, newBuffer);
        lazySetElement(oldBuffer, offset, jumpSentinel);// StoreStore
        setProducerIndex(currIndex + 1);// this ensures correctness on 32bit platforms
    }
    private void linkBuffers(final AtomicReferenceArray<Object> oldBuffer, final AtomicReferenceArray<Object> newBuffer) {
        lazySetElement(oldBuffer, identity(oldBuffer.length() - 1), newBuffer);
    }

    private AtomicReferenceArray<Object> detachNextArray(final AtomicReferenceArray<Object> oldBuffer, final int index) {
        int idx = identity(index);
        final AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) getElement(oldBuffer, idx);
        lazySetElement(oldBuffer, idx, null);
        return nextBuffer;
    }

    @Override
    public T poll() {
        final AtomicReferenceArray<Object> buffer = consumerBuffer;
        final long index = readConsumerIndex();
        final int mask = consumerMask;
        final int offset = calcOffset(index, mask);
        final Object e = getElement(buffer, offset);// LoadLoad
        boolean isNextBuffer = (e == jumpSentinel);
        if (null != e && !isNextBuffer) {
            lazySetElement(buffer, offset, null);// StoreStore
            setConsumerIndex(index + 1); // this ensures correctness on 32bit platforms
            return (T) e;
        } else if (isNextBuffer) {
            return newBufferPoll(detachNextArray(buffer, mask + 1), index, mask);
        }
        return null;
    }
    private T newBufferPoll(final AtomicReferenceArray<Object> buffer, final long index, final int mask) {
        consumerBuffer = buffer;
        final int offset = calcOffset(index, mask);
        final Object n = getElement(buffer, offset);// LoadLoad
        if (null != n) {
            lazySetElement(buffer, offset, null);// StoreStore
            setConsumerIndex(index + 1);// this ensures correctness on 32bit platforms
        }
        return (T) n;
    }

    public T peek() {
        final AtomicReferenceArray<Object> buffer = consumerBuffer;
        final long index = readConsumerIndex();
        final int mask = consumerMask;
        final int offset = calcOffset(index, mask);
        final Object e = getElement(buffer, offset);// LoadLoad
        if (e == jumpSentinel) {
            return newBufferPeek(detachNextArray(buffer, mask + 1), index, mask);
        }
        return (T) e;
    }

    private T newBufferPeek(final AtomicReferenceArray<Object> buffer, final long index, final int mask) {
        consumerBuffer = buffer;
        final int offset = calcOffset(index, mask);
        return (T) getElement(buffer, offset);// LoadLoad
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) ;
    }

    public int size() {
        // Read the consumer index first and retry until it is stable around the producer read.
        long after = getConsumerIndex();
        while (true) {
            final long before = after;
            final long currentProducerIndex = getProducerIndex();
            after = getConsumerIndex();
            if (before == after) {
                return (int) (currentProducerIndex - after);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return getProducerIndex() == getConsumerIndex();
    }

    private void setLookAheadStep(final int capacity) {
        // About a quarter of the capacity, capped at maxLookaheadStep
        lookAheadStep = Math.min(capacity / 4, maxLookaheadStep);
    }

    private long getProducerIndex() {
        return producerIndex.get();
    }

    private long getConsumerIndex() {
        return consumerIndex.get();
    }

    private long readProducerIndex() {
        return producerIndex.get();
    }

    private long readConsumerIndex() {
        return consumerIndex.get();
    }

    private static int identity(final int x) {
        return x;
    }

    private void setProducerIndex(final long v) {
        producerIndex.lazySet(v);
    }

    private void setConsumerIndex(final long v) {
        consumerIndex.lazySet(v);
    }

    private static int calcOffset(final long index, final int mask) {
        return identity((int) index & mask);
    }

    @SuppressWarnings("unchecked")
    private static void lazySetElement(final AtomicReferenceArray<Object> buffer, final int offset, final Object e) {
        buffer.lazySet(offset, e);
    }

    @SuppressWarnings("unchecked")
    private static <E> Object getElement(AtomicReferenceArray<Object> buffer, int offset) {
        return buffer.get(offset);
    }

    /**
     * Atomically offer the next two elements to the queue or resize. If the resize has occurred then two
     * elements will be reflected in the queue atomically, otherwise neither will.
     *
     * @param first the first element to offer into the queue
     * @param second the second element to offer into the queue
     */
    public boolean offerPair(T first, T second) {
        // local load of field to avoid repeated loads after volatile reads
        AtomicReferenceArray<Object> buffer = producerBuffer;
        final long currIndex = getProducerIndex();
        final int mask = this.mask;
        final long nextIndex = currIndex + 2;
        if (getElement(buffer, calcOffset(nextIndex, mask)) == null) { // not resize
            final int offset = calcOffset(currIndex, mask);
            lazySetElement(buffer, offset + 1, second);// LoadStore
            lazySetElement(buffer, offset, first);// StoreStore
            setProducerIndex(nextIndex);
        } else {
            final int newBufferLength = buffer.length();
            final AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<Object>(newBufferLength);
            this.producerBuffer = newBuffer;
            final int offset = calcOffset(currIndex, mask);
            // Ordered appropriately as we will individually publish each element
            lazySetElement(newBuffer, offset + 1, second);// StoreStore
            lazySetElement(newBuffer, offset, first);// StoreStore
            // Invalidate the old buffer
            linkBuffers(buffer, newBuffer);
            lazySetElement(buffer, offset, jumpSentinel);// StoreStore
            setProducerIndex(nextIndex);
        }
        return true;
    }

}
