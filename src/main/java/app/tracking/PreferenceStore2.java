/*
 * Implements Storage as a lazily created singleton that forwards reads, removals and existence
 * checks to CoreManager. Provider.ensureInstance creates the instance under a lock if needed and
 * hands it to the host. clear() initializes CoreManager, runs any pending completion callback,
 * registers for later activation tokens and applies a pending token if the app is activated.
 * Tokens are stored only when non-empty, together with the region code.
 */
package app.tracking;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class PreferenceStore2 implements Storage {
    private boolean initialized;
    /**
     * Called once at the end of clear() after initialization, then set to null.
     */
    private Storage.Completion pendingCallback;

    /**
     * Volatile so the unlocked read in Provider.ensureInstance sees a fully published instance.
     */
    private static volatile PreferenceStore2 instance;
    public static final Provider provider = new Provider(null);

    private PreferenceStore2() {
    }

    public PreferenceStore2(ConstructorMarker marker) {
        this();
    }

    public static final void setInstance(PreferenceStore2 store) {
        instance = store;
    }

    /**
     * Static entry point used by the token listener registered in clear().
     */
    public static final void onValueReceived(PreferenceStore2 store, String value) {
        store.applyValue(value);
    }

    public static final PreferenceStore2 getInstance() {
        return instance;
    }

    @Override
    public String getValue() {
        CoreManager manager = CoreManager.getInstance();
        String value = manager.getAll();
        return value;
    }

    @Override
    public void clear() {
        // Read before initialization and applied last, only if non-empty and the activation check
        // passes.
        String pendingToken = AppHost.instance.getPendingToken();
        CoreManager.setDebug(AppHost.instance.isDebug());
        // The legacy-file check replaces the host flag set just above with true or false; if the
        // check throws, the host flag stays.
        this.checkLegacyFile();

        CoreManager manager = CoreManager.getInstance();
        Context context = (Context) AppHost.instance.getContext();
        String appKey = AppHost.instance.getConfig().getAppKey();
        DeviceInfo3 deviceInfo = DeviceInfo3.INSTANCE;
        Context applicationContext = AppHost.instance.getContext().getApplicationContext();
        manager.init(context, appKey, deviceInfo.getAppIdentity(applicationContext), TrustMetaProvider.INSTANCE.getTrustMeta());
        this.initialized = true;
        // Runs after initialized is set, so the callback observes a ready CoreManager.
        Storage.Completion callback = this.pendingCallback;
        if (callback != null) {
            callback.onComplete();
        }

        this.pendingCallback = null;
        ActivationManager.Factory factory = ActivationManager.factory;
        Context activationContext = AppHost.instance.getContext().getApplicationContext();
        // Tokens delivered later are applied as they arrive.
        factory.getInstance(activationContext).addListener(new ActivationManager.TokenListener() {
            @Override
            public void onTokenReceived(String token) {
                PreferenceStore2.onValueReceived(PreferenceStore2.this, token);
            }
        });
        if (pendingToken != null && pendingToken.length() > 0 && Activation.INSTANCE.isActivated((Context) AppHost.instance.getContext())) {
            this.applyValue(pendingToken);
        }

    }

    private final void checkLegacyFile() {
        try {
            // Joins the external storage directory, a decoded segment and the package name.
            String directory = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("")
                    + AppHost.instance.getContext().getPackageName();
            String fileName = StringDecoder.decode("");
            CoreManager.setDebug(new File(directory, fileName).exists());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private final void applyValue(String value) {
        // Null or empty values are ignored.
        if (!TextUtils.isEmpty((CharSequence) value)) {
            CoreManager.getInstance().put(value, RegionResolver.getRegionCode());
        }
    }

    @Override
    public void remove(String key) {
        // CoreManager.update takes a list, so the single key is wrapped.
        ArrayList<String> keys = new ArrayList<>();
        keys.add(key);
        CoreManager.getInstance().update(keys);
    }

    @Override
    public String put(String key, String defaultValue) {
        // Reads rather than writes: returns the stored value for the key, or defaultValue.
        String value = CoreManager.getInstance().get(key, defaultValue);
        return value;
    }

    @Override
    public boolean putBoolean(String key, boolean defaultValue) {
        // The default is passed as a string; parseBoolean yields true only for "true" in any case,
        // so any other stored text reads as false.
        return Boolean.parseBoolean(CoreManager.getInstance().get(key,
                String.valueOf(defaultValue)));
    }


    @Override
    public boolean contains(String key) {
        return CoreManager.getInstance().contains(key);
    }

    public static final class Provider {
        private Provider() {
        }

        public Provider(ConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked locking: the second read inside the lock stops two threads from creating
         * separate instances.
         */
        public final void ensureInstance() {
            AppHost host = AppHost.Companion.instance;

            PreferenceStore2 store;
            store = PreferenceStore2.getInstance();
            if (store == null) {
                synchronized (this) {
                    store = PreferenceStore2.getInstance();
                    if (store == null) {
                        store = new PreferenceStore2((ConstructorMarker) null);
                        PreferenceStore2.setInstance(store);
                    }
                }
            }

            // The host storage is set on every call, whether the instance was new or existing.
            host.setStorage((Storage) store);
        }
    }
}
