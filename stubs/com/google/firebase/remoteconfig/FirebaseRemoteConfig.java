// Stand-in for Firebase Remote Config (not the real SDK): only the members this app calls.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves the values the last fetch activated, and "" for any other key. fetchAndActivate() reads
 * the project's values from the game server stand-in (GET remote_config under the URL the system
 * property app.server.url gives) and activates them; with no such server nothing is activated,
 * and every string stays "".
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static final String SERVER_URL_PROPERTY = "app.server.url";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Fetches the values and activates them; the result tells whether they differ from those active before. */
    public Task<Boolean> fetchAndActivate() {
        String base = System.getProperty(SERVER_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return Tasks.forResult(Boolean.FALSE);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "remote_config").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
            boolean changed = !values.equals(activated);
            activated = values;
            return Tasks.forResult(changed);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        String value = activated.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public Task<Void> setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }
}
