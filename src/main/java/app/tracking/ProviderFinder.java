/*
 * Loads items through the inherited collectItems with 1 and adapts only the first element to an
 * ActivityAdCarrier. An element that already is one is returned as is; otherwise it is wrapped by
 * DelegatingAd, FullscreenAdWrapper or WrappedAd2 according to its type. An empty list, or any
 * other type, yields null.
 */
package app.tracking;

import android.content.Context;

import java.util.List;

public final class ProviderFinder extends BaseLoader {
    public ProviderFinder(SessionConfig config) {
        super(config);
        Checks.requireNonNullArg(config, StringDecoder.decode(""));
    }

    public final ActivityAdCarrier showAfterLoad(Context context) {
        Checks.requireNonNullArg(context, StringDecoder.decode(""));
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.info(this.getConfig(), StringDecoder.decode(""));
        }
        List<Item> list = super.collectItems(context, 1);
        if (list.isEmpty()) {
            return null;
        } else {
            Item first = list.get(0);
            // The checks run in this order, so an item matching several types gets the first
            // branch that fits.
            if (first instanceof ActivityAdCarrier) {
                return (ActivityAdCarrier) first;
            } else if (first instanceof NativeAd2) {
                return new DelegatingAd((NativeAd2) first);
            } else if (first instanceof NativeAdRenderer2) {
                return new FullscreenAdWrapper((NativeAdRenderer2) first);
            } else {
                return first instanceof SingleDataItem ? new WrappedAd2((SingleDataItem) first) : null;
            }
        }
    }
}
