package app.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public final class UriFactory {

    public static final String TEXT_1 = StringDecoder.decode("");
    public static final String TEXT_2 = StringDecoder.decode("");
    public static final String TEXT_3 = StringDecoder.decode("");
    public static final String TEXT_4 = StringDecoder.decode("");
    public static final String PACKAGE_SUFFIX = StringDecoder.decode("");

    public static final UriFactory INSTANCE = new UriFactory();


    private static final HashMap<String, Uri> uriCache;

    private UriFactory() {}

    /**
     * The authority is the package name with PACKAGE_SUFFIX appended, so it differs for each
     * installed package.
     */
    private final String authority2(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getPackageName());
        sb.append(PACKAGE_SUFFIX);
        return sb.toString();
    }

    public final Uri buildUri(Context context, String action) {
        // Null or empty actions are rejected before the context check, so a null context with an
        // empty action reports the action error.
        if (TextUtils.isEmpty(action)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // The lookup is keyed by action alone, so a stored entry would be returned regardless of
        // the context passed.
        Uri uri = uriCache.get(action);
        if (uri == null) {
            Uri.Builder builder = new Uri.Builder();
            Uri.Builder appendPath = builder.scheme(StringDecoder.decode(""))
                    .authority(authority2(context))
                    .appendPath(action);
            uri = appendPath.build();
            Checks.checkNotNullExpressionValue(uri, StringDecoder.decode(""));
        }
        return uri;
    }

    static {
        HashMap<String, Uri> hashMap = new HashMap<>();
        uriCache = hashMap;
    }

}
