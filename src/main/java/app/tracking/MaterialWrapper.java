package app.tracking;

/**
 * A material that wraps a native one (the provider renders the wrapped NativeMaterial).
 */
public interface MaterialWrapper {
    NativeMaterial getNativeMaterial();
}
