/*
 * Keeps push events across restarts in a private preferences file. saveEvents marshals each event
 * into a Parcel, Base64-encodes the bytes and stores them under the event's id. loadEvents
 * reverses this for each string entry, and deleteEvent drops one id. Preferences come from
 * PushRuntime's context, so until that context exists every call does nothing or returns an empty
 * list.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.nip.opa.response.PushEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Persists the server's push events (parcelled, Base64, one SharedPreferences entry per event id). */
public final class EventStore2 {
    private static final String PREFS_NAME = "push_events";
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile EventStore2 instance;

    private EventStore2() {
    }

    public static EventStore2 getInstance() {
        if (instance == null) {
            synchronized (EventStore2.class) {
                if (instance == null) {
                    instance = new EventStore2();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = PushRuntime.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized List<PushEvent> loadEvents() {
        List<PushEvent> events = new ArrayList<>();
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return events;
        }
        // An entry whose decoding or unmarshalling throws is removed as it is read, so a corrupt
        // value is dropped once instead of failing each load.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof String)) {
                continue;
            }
            Parcel parcel = Parcel.obtain();
            try {
                byte[] bytes = Base64.decode((String) entry.getValue(), Base64.NO_WRAP);
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the position at the end of the data; without rewinding,
                // createFromParcel would read nothing.
                parcel.setDataPosition(0);
                events.add(PushEvent.CREATOR.createFromParcel(parcel));
            } catch (RuntimeException e) {
                prefs.edit().remove(entry.getKey()).apply();
            } finally {
                parcel.recycle();
            }
        }
        return events;
    }

    public synchronized void saveEvents(PushEvent[] events) {
        SharedPreferences prefs = prefs();
        if (prefs == null || events == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (PushEvent event : events) {
            // Events without an id are skipped because the id is the preference key; a repeated id
            // overwrites the earlier value.
            if (event == null || event.getId() == null) {
                continue;
            }
            Parcel parcel = Parcel.obtain();
            try {
                event.writeToParcel(parcel, 0);
                editor.putString(event.getId(), Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
            } finally {
                parcel.recycle();
            }
        }
        editor.apply();
    }

    public synchronized void deleteEvent(String id) {
        SharedPreferences prefs = prefs();
        if (prefs != null && id != null) {
            prefs.edit().remove(id).apply();
        }
    }
}
