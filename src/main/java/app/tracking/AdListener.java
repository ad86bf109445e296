package app.tracking;

/** Base of the app's ad callback interfaces (see {@link AdCallbacks}). */
public interface AdListener {
}
