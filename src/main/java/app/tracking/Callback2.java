package app.tracking;

/**
 * Logger callback of {@link ConfigHolder2}; {@link EmptyCallback} is the one that does nothing.
 */
public interface Callback2 {
}
