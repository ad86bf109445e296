/*
 * Collects rewarded items through BaseLoader and returns the first one as a SingleDataItem, or
 * null when there is none.
 */
package app.tracking;

import android.content.Context;

import java.util.List;

/**
 * Placement loader of rewarded (incentive) slots: hands out one loaded rewarded item.
 */
public final class SingleResultLoader extends BaseLoader {
    public SingleResultLoader(SessionConfig config) {
        super(config);
        Checks.requireNonNullArg(config, StringDecoder.decode(""));
    }

    public final SingleDataItem showAfterLoad(Context context) {
        Checks.requireNonNullArg(context, StringDecoder.decode(""));
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.info(this.getConfig(), StringDecoder.decode(""));
        }
        // An empty list means nothing is loaded, and the caller gets null.
        List<Item> list = super.collectItems(context, 1);
        if (list.isEmpty()) {
            return null;
        }
        Item first = list.get(0);
        // A first item of any other type also gives null rather than a ClassCastException.
        return first instanceof SingleDataItem ? (SingleDataItem) first : null;
    }
}
