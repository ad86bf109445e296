/*
 * Forwards onAction to a delegate until release() drops it; afterwards onAction does nothing, so
 * holders of the wrapper no longer reach the original callback.
 */
package app.tracking;

public final class ListenerWrapper implements AdActionCallback {

    private AdActionCallback delegate;

    public ListenerWrapper(AdActionCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onAction() {
        if (this.delegate != null) {
            if (this.delegate == null) {
                Checks.throwNpe();
            }

            this.delegate.onAction();
        }

    }

    public final void release() {
        this.delegate = (AdActionCallback)null;
    }
}
