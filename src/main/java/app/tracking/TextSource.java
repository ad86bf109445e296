package app.tracking;

import android.content.Context;

/**
 * Supplies a text (e.g. the ad settings JSON) for a context. Implementations override one of the two
 * methods; each default hands on to the other.
 */
public interface TextSource {
    default String load(Context context) {
        return getText(context);
    }

    default String getText(Context context) {
        return load(context);
    }
}
