/*
 * Holds one shared JSON codec, built once in the static initializer from a ReportApiBuilder, and
 * two fromJson wrappers that deserialize into either a Class or a reflective Type. Both wrappers
 * return null instead of throwing when the target is null, the text is empty, or the codec reports
 * a syntax error. Callers must therefore treat null as a failed parse.
 */
package app.tracking;

import com.google.gson.JsonSyntaxException;
import android.text.TextUtils;

import java.lang.reflect.Type;

public final class GsonHelper {

    public static final GsonHelper INSTANCE = new GsonHelper();
    private static JsonCodec gson;

    private GsonHelper() {}

    public final JsonCodec getGson() { return gson; }

    public final <T> T fromJson(String json, Class<T> classOfT) {
        // json itself must be non-null, even though an empty string is accepted and yields null.
        Checks.checkNotNullParameter(json, "json");
        if (classOfT == null) {
            return null;
        }
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public final <T> T fromJson(String json, Type type) {
        Checks.checkNotNullParameter(json, "json");
        if (type == null) {
            return null;
        }

        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
        }

        return null;
    }

    static {
        JsonCodec build = new ReportApiBuilder().build();
        gson = build;
    }

}
