/*
 * Runs a list of ad loaders as a fallback chain. start picks the first loader whose provider can
 * work, that reports no network info and that passes the blocked check, registers itself as that
 * loader's listener and starts it. When that loader reports an error, the next eligible loader
 * after currentIndex is tried, and the CacheChain parent sees the error only once none is left.
 * The mode, flag and payload saved by start are reused for every later loader. If no loader
 * qualifies at start, the chain stops running and tells its listener with false.
 */
package app.tracking;

import android.content.Context;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ChainedTask extends CacheChain {
    /**
     * Copy of allowBlocked from start; when true, loaders whose isEnabled returns false are
     * skipped both at start and on fallback.
     */
    private boolean strict;
    /**
     * Index of the running loader, or -1 before any has been started; the fallback search begins
     * at the slot after it.
     */
    private int currentIndex = -1;
    private AdType playMode = AdType.RT;
    private Map<String, ?> extras;

    public ChainedTask(SessionConfig settings, boolean enabled, int start, BaseLoader listener, List<? extends AbstractAdLoader> entries, int timeout) {
        // The second and last boolean arguments to the parent are fixed to false for every chain.
        super(settings, false, enabled, start, listener, entries, timeout, false);
        Checks.checkNotNull(settings, StringDecoder.decode(""));
        Checks.checkNotNull(listener, StringDecoder.decode(""));
        Checks.checkNotNull(entries, StringDecoder.decode(""));
    }

    @Override
    public void start(Context ctx, boolean allowBlocked, AdType type, Map<String, ?> payload) {
        Checks.checkNotNull(ctx, StringDecoder.decode(""));
        Checks.checkNotNull(type, StringDecoder.decode(""));
        // A start call while running is ignored, so the saved mode, flag and payload stay those of
        // the first call.
        if (isRunning())
            return;
        setRunning(true);
        setComplete(true);
        this.strict = allowBlocked;
        this.playMode = type;
        this.extras = payload;
        // Reset so a chain started again searches from index 0 rather than after the loader that
        // ran last time.
        this.currentIndex = -1;
        // The loop stops at the first loader it starts; for example, with three loaders where
        // loader 0 reports network info and loader 1 is disabled under allowBlocked, loader 2
        // starts and currentIndex becomes 2.
        int queueSize = ((Collection) getItems()).size();
        for (int i = 0; i < queueSize; i++) {
            AbstractAdLoader loader = getItems().get(i);
            if (loader.getProvider().canWork()) {
                String taskName = loader.getNetworkInfo();
                if (taskName != null) {
                    if (AdManager3.debugLogging)
                        Logger3.INSTANCE.debug(getLogTag(), loader.getProviderKey() + StringDecoder.decode("") + taskName);
                } else {
                    if (allowBlocked && !loader.isEnabled()) {
                        if (AdManager3.debugLogging)
                            Logger3.INSTANCE.debug(getLogTag(), loader.getProviderKey() + StringDecoder.decode(""));
                        continue;
                    }
                    this.currentIndex = i;
                    loader.postListener((AbstractAdLoader.Listener) this);
                    loader.startLoad(ctx, type, allowBlocked, payload);
                    break;
                }
            }
        }
        if (this.currentIndex < 0) {
            setRunning(false);
            getListener().evaluateItems((CacheChain) this, false);
        }
    }

    // Starts the next usable loader after the current one; false when none is left.
    private final boolean describeItems() {
        // Without AdManager3.context no further loader can be started, so false is returned and
        // onError passes the error to the parent.
        Context context = AdManager3.context;
        if (context != null) {
            int queueSize = getItems().size();
            for (int i = this.currentIndex + 1; i < queueSize; i++) {
                AbstractAdLoader loader = getItems().get(i);
                if (loader.getProvider().canWork()) {
                    String taskName = loader.getNetworkInfo();
                    if (taskName != null) {
                        if (AdManager3.debugLogging)
                            Logger3.INSTANCE.debug(getLogTag(), loader.getProviderKey() + StringDecoder.decode("") + taskName);
                        continue;
                    }
                    if (this.strict && !loader.isEnabled()) {
                        if (AdManager3.debugLogging)
                            Logger3.INSTANCE.debug(getLogTag(), loader.getProviderKey() + StringDecoder.decode(""));
                        continue;
                    }
                    this.currentIndex = i;
                    loader.postListener((AbstractAdLoader.Listener) this);
                    loader.startLoad(context, this.playMode, this.strict, this.extras);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Bid outcomes are ignored by this chain.
     */
    @Override
    public void onBidWon() {
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
    }

    @Override
    public void onError() {
        // Errors stay hidden from the parent while another loader can start; if loader 0 fails and
        // loader 1 starts, only a failure with nothing left reaches super.onError.
        if (!describeItems())
            super.onError();
    }

    @Override
    public void onBidLost() {
    }

}
