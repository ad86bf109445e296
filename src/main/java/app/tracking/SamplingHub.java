package app.tracking;

import android.content.Context;

import org.json.JSONObject;

public class SamplingHub {
    private static SamplingHub instance;
    public static SamplingHub getInstance() {
        if (instance == null) {
            synchronized (SamplingHub.class) {
                if (instance == null) {
                    instance = new SamplingHub();
                }
            }
        }

        return instance;
    }

    // dependencies
    private Context appContext;
    public boolean isReady() {
        return appContext != null && config != null;
    }

    private IdentityProvider config;
    public void setConfig(IdentityProvider config) {
        this.config = config;
    }

    public IdentityProvider getConfig() {
        return config;
    }

    private SampleListener listener;
    public void setListener(SampleListener listener) {
        this.listener = listener;
    }
    public SampleListener getListener() {
        return listener;
    }

    private JsonCallback sampler;

    public SamplingHub() {
        sampler = new SamplingEngine.Builder()
                .setPrefs(new SharedPrefsStore2())
                .setStore(new MemoryEventStore())
                .setUploader(new RetrofitUploader())
                .build();
    }

    public void setContext(Context context) {
        if (context == null) {
            return;
        } else {
            this.appContext = context.getApplicationContext();
        }
    }
    public Context getAppContext() {
        return appContext;
    }

    public void onEvent(String info, JSONObject data) {
        sampler.onEvent(info, data);
    }

}
