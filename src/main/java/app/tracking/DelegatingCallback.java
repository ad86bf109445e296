/*
 * Forwards progress and finish events to an AdProgressListener that can be detached later. After
 * clearDelegate, both callbacks do nothing, so a listener that outlives its target stops receiving
 * events.
 */
package app.tracking;

public final class DelegatingCallback implements AdProgressListener {

    private AdProgressListener delegate;

    public DelegatingCallback(AdProgressListener adProgressListener) {
        this.delegate = adProgressListener;
    }

    @Override
    public void onProgress(float progress, String message) {
        // The message goes through the null check before the delegate is read, whether or not a
        // delegate is attached.
        Checks.checkParameterIsNotNull(message, StringDecoder.decode("Eg=="));

        // The delegate is read into a local once, so a clearDelegate call between the test and the
        // call cannot swap it out.
        AdProgressListener adProgressListener = this.delegate;
        if (adProgressListener != null) {
            if (adProgressListener == null) {
                Checks.throwNpe();
            }
            adProgressListener.onProgress(progress, message);
        }
    }

    @Override
    public void onFinish() {
        AdProgressListener adProgressListener = this.delegate;
        if (adProgressListener != null) {
            if (adProgressListener == null) {
                Checks.throwNpe();
            }
            adProgressListener.onFinish();
        }
    }

    public final void clearDelegate() {
        this.delegate = null;
    }
}
