/*
 * A ContextProvider that always returns null, for paths with no Android context.
 */
package app.tracking;

import android.content.Context;

public final class NullContextProvider implements ContextProvider {
    @Override
    public Context getContext() {
        return null;
    }
}
