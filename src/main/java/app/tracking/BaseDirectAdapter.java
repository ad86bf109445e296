package app.tracking;

/**
 * A network loader that calls its network SDK directly and may have to wait for the SDK's
 * initialisation (VungleInitListener tells it when that failed).
 */
public abstract class BaseDirectAdapter extends AdLoader6 {

    public BaseDirectAdapter(int adType, String placementId) {
        super(adType, placementId);
    }

    /** The load cannot go on (e.g. the SDK did not start): reports the failure with its message. */
    public final void handleFailedToLoad(String message) {
        notifyMessage(message);
    }
}
