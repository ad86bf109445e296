/*
 * Thin wrapper that sends every serialisation and parsing call to one Gson instance; toJson,
 * serialize and encode make the same call, as do the fromJson and deserialize forms.
 */
package app.tracking;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON reader/writer over Gson, with the spellings the app calls it by.
 */
public class JsonCodec {
    private final Gson gson;

    public JsonCodec() {
        this(new Gson());
    }

    public JsonCodec(Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public String serialize(Object value) {
        return gson.toJson(value);
    }

    public String encode(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Takes a reflective Type, such as a TypeToken's, for generic targets like List<String> that a
     * Class cannot express.
     */
    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T deserialize(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
