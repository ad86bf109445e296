package app.tracking;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the compiled lambda classes: each subclass passes its arity and implements one of the
 * function interfaces (ResultBlock, UnaryBlock, BinaryBlock, ErrorCallback) with invoke(...).
 * It is a Kotlin runtime lambda, so instances can also be handed to Kotlin code.
 */
public abstract class LambdaBase<R> extends Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
