/*
 * Abstraction that supplies an Android Context to code that needs one.
 */
package app.tracking;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
