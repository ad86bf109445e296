/*
 * Reads a JSON ad-fill configuration from the shared settings store, keyed by the config loader's
 * session id. It collects every platform name listed in two arrays of that configuration, then
 * initializes only those requested ad types whose type name is in the collected set. The
 * configuration is looked up through one slot accessor, with a second accessor as a fallback, and
 * it may arrive wrapped as an encoded string that Codec.decode turns back into JSON. A second
 * method initializes a single type without consulting any configuration.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility rukovodi inicializacijom ad platformi na osnovu konfiguracije.
 */
public final class PlatformInitializer {

    /**
     * Single shared instance; the private constructor prevents any other from being created.
     */
    public static final PlatformInitializer INSTANCE = new PlatformInitializer();

    private PlatformInitializer() {
    }

    /**
     * Parsira konfiguraciju i inicijalizuje
     * platforme za prosledjene ad tipove.
     */
    public final void initializePlatforms(Context ctx,
                                          BaseLoader configLoader,
                                          Set<? extends AdType2> platforms) {
        Checks.checkParameterNotNull(ctx, StringDecoder.decode(""));
        Checks.checkParameterNotNull(configLoader, StringDecoder.decode(""));
        Checks.checkParameterNotNull(platforms, StringDecoder.decode(""));

        KeyValueStore2 kv = AdManager3.settings;
        String fillMode = kv != null ? kv.getStringAtSlot(configLoader.getConfig().getSessionId()) : null;
        KeyValueStore2 kv2 = AdManager3.settings;
        String seqFill = kv2 != null ? kv2.getStringValueSlot(configLoader.getConfig().getSessionId()) : null;
        // The second slot is used only when the first gives null or an empty string;
        // TextUtils.isEmpty treats null as empty, which also covers a missing settings store.
        if (TextUtils.isEmpty(fillMode)) {
            fillMode = seqFill;
        }

        // With no configuration from either slot, no platform is initialized at all.
        if (TextUtils.isEmpty(fillMode)) return;

        try {
            JSONObject config = new JSONObject(fillMode);
            JSONArray seqFills = null;
            JSONArray seqFillSequence = null;

            // Kodirana konfiguracija se prvo dekodira u JSON objekat
            if (config.optBoolean(StringDecoder.decode(""), false)) {
                String enc = config.getString(StringDecoder.decode(""));
                String dec = null;
                try {
                    Checks.checkValueNotNull(enc, StringDecoder.decode(""));
                    dec = Codec.decode(enc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If decoding throws, dec stays null and becomes an empty string, so new
                // JSONObject throws a JSONException, which is caught below and skips all
                // initialization.
                if (dec == null) dec = "";
                JSONObject jsonDec = new JSONObject(dec);
                seqFills = jsonDec.getJSONArray(StringDecoder.decode(""));
                Checks.checkValueNotNull(seqFills, StringDecoder.decode(""));
                seqFillSequence = jsonDec.getJSONArray(StringDecoder.decode(""));
                Checks.checkValueNotNull(seqFillSequence, StringDecoder.decode(""));
            } else {
                seqFills = config.getJSONArray(StringDecoder.decode(""));
                Checks.checkValueNotNull(seqFills, StringDecoder.decode(""));
                seqFillSequence = config.getJSONArray(StringDecoder.decode(""));
                Checks.checkValueNotNull(seqFillSequence, StringDecoder.decode(""));
            }

            // The set merges names from both arrays and drops duplicates, so a platform listed in
            // both is still initialized only once.
            Set<String> platformNames = new HashSet<>();
            for (int i = 0; i < seqFills.length(); i++) {
                JSONArray arr = seqFills.getJSONObject(i).getJSONArray(StringDecoder.decode(""));
                for (int j = 0; j < arr.length(); j++) {
                    platformNames.add(arr.getJSONObject(j).getString(StringDecoder.decode("")));
                }
            }
            for (int i = 0; i < seqFillSequence.length(); i++) {
                JSONArray arr = seqFillSequence.getJSONObject(i).getJSONArray(StringDecoder.decode(""));
                for (int j = 0; j < arr.length(); j++) {
                    platformNames.add(arr.getJSONObject(j).getString(StringDecoder.decode("")));
                }
            }

            // For example, if the set holds A and B and the requested types are named B and C,
            // only B's platform is initialized.
            for (AdType2 type : platforms) {
                if (platformNames.contains(type.getTypeName())) {
                    type.getPlatform().initialize(ctx);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inicijalizuje jednu platformu.
     */
    public final void initializePlatform(Context ctx, AdType2 type) {
        Checks.checkParameterNotNull(ctx, StringDecoder.decode(""));
        // Unlike initializePlatforms, this method has no configuration filter, so the given type
        // is always initialized.
        Checks.checkParameterNotNull(type, StringDecoder.decode(""));
        type.getPlatform().initialize(ctx);
    }
}
