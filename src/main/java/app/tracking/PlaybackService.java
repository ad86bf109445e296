/*
 * Ad loader that notifies one listener per instance and keeps a static map of weak listener
 * references keyed by integer. show loads the default placement, and showForPlacement adds a
 * prefix before delegating. Errors reach the listener after the parent has handled them. A handled
 * response takes the first item and its placement's creative, then notifies the listener through
 * onLoaded.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PlaybackService extends AdLoaderBase implements CmsNotificationLoader {
    /**
     * Weak references let listeners be collected while still in the map; findListener returns null
     * both for an unknown key and for a collected listener.
     */
    private static Map<Integer, WeakReference<CmsNotificationListener>> listeners = new HashMap<>();
    private AdCreative mediaItem;
    private CmsNotificationListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdData playerState;


    /**
     * The context comes from AppContext2 rather than from a constructor argument.
     */
    public PlaybackService() {
        super(AppContext2.getContext());
    }

    public static CmsNotificationListener findListener(int hash) {
        WeakReference<CmsNotificationListener> ref = PlaybackService.listeners.get(hash);
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    /**
     * Called after each handled response to send onLoaded to the listener; does nothing when none
     * is set.
     */
    private void pause() {
        if (this.listener != null) {
            this.listener.onLoaded();
        }
    }

    @Override
    public void setListener(final CmsNotificationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void reportErrorCode(AdError2 error) {
        super.reportErrorCode(error);
        // The parent handles the error first, then the listener is told.
        notifyEvent(error);
    }

    private void notifyEvent(final AdError2 error) {
        if (listener != null)
            this.listener.onEvent(error);
    }

    @Override
    public void show() {
        loadAd(AdPlacementType.DEFAULT);
    }

    @Override
    public void showForPlacement(String placement) {
        super.showForPlacement(StringDecoder.decode("") + placement);
    }

    @Override
    protected void handleResponse(AdResponse5 response) {
        super.handleResponse(response);
        // The first item is taken; when its placement is null, mediaItem keeps its previous value.
        this.currentAd = adResponse.items.get(0);
        this.playerState = currentAd.placement;
        if (this.playerState != null)
            mediaItem = this.playerState.creative;
        pause();
    }

}
