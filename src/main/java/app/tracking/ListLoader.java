package app.tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Placement loader of banner/native-card slots: hands out the loaded materials as a list.
 */
public final class ListLoader extends BaseLoader {
    public ListLoader(SessionConfig config) {
        super(config);
        Checks.requireNonNullArg(config, StringDecoder.decode(""));
    }

    /** Up to maxItems loaded materials, taken from the waterfall. */
    public final List<AdMaterial> loadItems(Context context, int maxItems) {
        Checks.requireNonNullArg(context, StringDecoder.decode(""));
        List<Item> items = super.collectItems(context, maxItems);
        ArrayList<AdMaterial> result = new ArrayList<>();
        for (Item item : items) {
            if (item instanceof AdMaterial) {
                result.add((AdMaterial) item);
            }
        }
        return result;
    }

    /** Default-argument form: bit 2 of the mask takes the slot's level as the count. */
    public static List<AdMaterial> loadItems(ListLoader loader, Context context, int maxItems, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
        }
        if ((mask & 2) != 0) {
            maxItems = Math.max(1, loader.getConfig().getLevel());
        }
        return loader.loadItems(context, maxItems);
    }
}
