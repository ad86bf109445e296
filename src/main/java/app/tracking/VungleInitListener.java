/*
 * Receives Vungle SDK initialisation callbacks for one shared instance, which is created lazily
 * through InstanceFactory and reached through Companion.getInstance. Adapters register with
 * addListener. An initialisation error is passed to every registered adapter as a failed load, and
 * the list is then emptied.
 */
package app.tracking;

import com.vungle.warren.InitCallback;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VungleInitListener implements InitCallback {
    public static final Companion Companion = new Companion(null);
    private static final LazyValue instance = LazyFactory.lazy(InstanceFactory.INSTANCE);
    /**
     * Copy-on-write, so adapters can be added while onError is iterating.
     */
    private final CopyOnWriteArrayList<BaseDirectAdapter> listeners = new CopyOnWriteArrayList<>();

    private VungleInitListener() {
    }

    public VungleInitListener(ConstructorMarker marker) {
        this();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Throwable th) {
        // The exception's localized message is appended to a decoded prefix to form the failure
        // text.
        String stringPlus = StringUtils.stringPlus(StringDecoder.decode(""), th.getLocalizedMessage());
        Iterator<BaseDirectAdapter> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().handleFailedToLoad(stringPlus);
        }
        // Cleared after notifying, so each registration receives at most one error.
        this.listeners.clear();
    }

    @Override
    public void onAutoCacheAdAvailable(String str) {
        Checks.checkNotNullParameter(str, StringDecoder.decode(""));
    }

    public final void addListener(BaseDirectAdapter listener) {
        Checks.checkNotNullParameter(listener, StringDecoder.decode(""));
        this.listeners.add(listener);
    }

    public static final class Companion {
        static final PropertyRef[] delegates = {(PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(Companion.class), StringDecoder.decode(""), StringDecoder.decode("")))};

        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final VungleInitListener getInstance() {
            return (VungleInitListener) VungleInitListener.instance.getValue();
        }
    }
}
