package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.nip.opa.response.PushEvent;

import java.util.List;

/** The push SDK's client: its key-value store (SharedPreferences) and access to the events to show. */
public class PushClient implements KeyValueStore {
    private static final String PREFS_NAME = "push_client";
    private static volatile PushClient instance;

    private final SharedPreferences prefs;

    public PushClient(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        instance = this;
    }

    public static PushClient getInstance() {
        PushClient client = instance;
        if (client == null) {
            synchronized (PushClient.class) {
                client = instance;
                if (client == null) {
                    client = new PushClient(AppHost.INSTANCE.getApplication());
                }
            }
        }
        return client;
    }

    public List<PushEvent> getEvents() {
        return PushManager3.getInstance().getPushEvents();
    }

    /**
     * Records that an event is being shown (its show counts in the event store); the listener
     * hears onPass once the counts are saved, then onFail when the recording is over either way.
     */
    public void sendWithCallback(String eventId, String taskId, final PushHandler.Listener listener) {
        PushManager3.getInstance().sendEvent(eventId, taskId, new ShowCallback.Stub() {
            @Override
            public void start() {
                if (listener != null) {
                    listener.onPass();
                }
            }

            @Override
            public void stop() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    public void sendWithCallbacks(String eventId, String taskId, PushHandler.Listener listener) {
        sendWithCallback(eventId, taskId, listener);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
