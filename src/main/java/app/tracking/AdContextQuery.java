/*
 * Contract for code that computes a value of any type from an Android context.
 */
package app.tracking;

import android.content.Context;

public interface AdContextQuery {
    public Object query(Context context);
}
