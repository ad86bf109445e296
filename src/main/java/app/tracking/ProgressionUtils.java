/*
 * Computes the last value an integer progression reaches going from i toward i2 in steps of i3.
 * For example, with start 0, end 10 and step 3, positiveMod(10,3)=1 minus positiveMod(0,3)=0 gives
 * 1, so the result is 10-1=9. A zero step throws IllegalArgumentException.
 */
package app.tracking;

public final class ProgressionUtils {
    private static final int positiveMod(int i, int i2) {
        int i3 = i % i2;
        // Java's % keeps the sign of the dividend, so -7 % 3 is -1, and adding 3 turns it into 2.
        return i3 >= 0 ? i3 : i3 + i2;
    }

    private static final int progressionMod(int i, int i2, int i3) {
        return positiveMod(positiveMod(i, i3) - positiveMod(i2, i3), i3);
    }

    public static final int lastProgressionValue(int i, int i2, int i3) {
        if (i3 > 0) {
            return i < i2 ? i2 - progressionMod(i2, i, i3) : i2;
        }
        if (i3 < 0) {
            return i > i2 ? i2 + progressionMod(i, i2, -i3) : i2;
        }
        throw new IllegalArgumentException("Step is zero.");
    }
}
