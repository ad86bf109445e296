package app.tracking;

import kotlin.TypeCastException;

/**
 * Thrown by the compiled Kotlin code when a null value is cast to a non-null type.
 */
public class NullPointerError extends TypeCastException {

    public NullPointerError(String message) {
        super(message);
    }
}
