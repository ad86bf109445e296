/*
 * Builds a new empty owner-to-CompositeDisposable map on each invoke; EventBus gives it to its
 * lazy holder, so the map is created on first use.
 */
package app.tracking;

import java.util.HashMap;
import io.reactivex.disposables.CompositeDisposable;

final class MapFactory extends LambdaBase implements ResultBlock<HashMap<Object, CompositeDisposable>> {
    public static final MapFactory INSTANCE = new MapFactory();

    @Override
    public final HashMap<Object, CompositeDisposable> invoke() {
        return new HashMap<>();
    }

    MapFactory() {
        super(0);
    }
}
