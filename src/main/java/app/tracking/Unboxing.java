/*
 * Thin wrappers over AspectJ's runtime Conversions that box primitive advice arguments into the
 * closure state array and read them back as int or long; unbox and toInt make the same call.
 */
package app.tracking;

import org.aspectj.runtime.internal.Conversions;

/** Boxing of primitive advice arguments into the closure state array and back. */
public final class Unboxing {

    private Unboxing() {
    }

    public static Object box(boolean value) {
        return Conversions.booleanObject(value);
    }

    public static Object box(int value) {
        return Conversions.intObject(value);
    }

    public static int toInt(Object value) {
        return Conversions.intValue(value);
    }

    public static long toLong(Object value) {
        return Conversions.longValue(value);
    }

    public static int unbox(Object value) {
        return Conversions.intValue(value);
    }
}
