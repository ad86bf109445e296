/*
 * Serves the kotlin.random.Random API from a java.util.Random supplied by the subclass. Each draw
 * calls getRandom() once at call time.
 */
package app.tracking;

import java.util.Random;

/** A kotlin.random.Random drawing from a java.util.Random supplied by the subclass. */
public abstract class AbstractRandomSource extends kotlin.random.Random {

    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        // Keeps the top bitCount bits of one 32-bit draw. For bitCount 4 the shift is 28, giving 0
        // to 15. For bitCount 0 the mask (-0 >> 31) is 0, so the result is 0.
        return (getRandom().nextInt() >>> (32 - bitCount)) & ((-bitCount) >> 31);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return getRandom().nextInt(until);
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }

    @Override
    public boolean nextBoolean() {
        return getRandom().nextBoolean();
    }

    @Override
    public double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public float nextFloat() {
        return getRandom().nextFloat();
    }

    @Override
    public byte[] nextBytes(byte[] array) {
        getRandom().nextBytes(array);
        return array;
    }
}
