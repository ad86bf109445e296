package app.tracking;

/** Called when the user acts on an ad (click / call to action). */
public interface AdActionCallback {
    void onAction();
}
