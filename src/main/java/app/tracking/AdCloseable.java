package app.tracking;

/** A show callback (AdStateCallback) that also wants to hear when the ad session ends. */
public interface AdCloseable {
    void onClose();
}
