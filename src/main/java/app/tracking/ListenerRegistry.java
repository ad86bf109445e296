/*
 * Holds an EventTracker5 source and a growable list of Listener objects, plus nine public string
 * keys that are decoded once when the class loads. addListener appends after a null check, so
 * duplicates are kept and order follows insertion. No code here reads the list or the source after
 * construction.
 */
package app.tracking;

import java.util.ArrayList;

public final class ListenerRegistry implements AdTag {
    public static final String KEY_1;
    public static final String KEY_2;
    public static final String KEY_3;
    public static final String KEY_4;
    public static final String KEY_5;
    public static final String KEY_6;
    public static final String KEY_7;
    public static final String KEY_8;
    public static final String KEY_9;

    static {
        KEY_1 = StringDecoder.decode("");
        KEY_2 = StringDecoder.decode("");
        KEY_3 = StringDecoder.decode("");
        KEY_4 = StringDecoder.decode("");
        KEY_5 = StringDecoder.decode("");
        KEY_6 = StringDecoder.decode("");
        KEY_7 = StringDecoder.decode("");
        KEY_8 = StringDecoder.decode("");
        KEY_9 = StringDecoder.decode("");
    }

    public static final RegistryToken TOKEN = new RegistryToken(null);
    private final EventTracker5 source;
    private final ArrayList<Listener> listeners;


    public ListenerRegistry(EventTracker5 source) {
        Checks.checkNotNull(source, StringDecoder.decode(""));
        this.source = source;
        this.listeners = new ArrayList<>();
    }

    public final void addListener(Listener listener) {
        Checks.checkNotNull(listener, StringDecoder.decode(""));
        this.listeners.add(listener);
    }

    public static final class RegistryToken {
        private RegistryToken() {
        }

        public RegistryToken(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Marker interface with no methods, which ConfigHolder implements.
     */
    public interface Listener {
    }
}
