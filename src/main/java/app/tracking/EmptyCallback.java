/*
 * Single shared Callback2 implementation, exposed as INSTANCE, that declares no members of its
 * own.
 */
package app.tracking;

/**
 * 空回调
 */
final class EmptyCallback implements Callback2 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
