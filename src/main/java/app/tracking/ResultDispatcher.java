/*
 * A Runnable posted to the main thread that reports status changes to AdManager3. It notifies
 * every shown placement id first, then every hidden one, casting each element to Integer.
 */
package app.tracking;

import java.util.ArrayList;

final class ResultDispatcher implements Runnable {
    final ArrayList shownIds;
    final ArrayList hiddenIds;

    @Override
    public final void run() {
for (Object id : shownIds) {
            AdManager3 manager = AdManager3.Companion.getInstance();
            Checks.checkNotNull(id, StringDecoder.decode(""));
            manager.notifyPlacementShown((Integer)id);
        }
for (Object id : hiddenIds) {
            AdManager3 manager = AdManager3.Companion.getInstance();
            Checks.checkNotNull(id, StringDecoder.decode(""));
            manager.notifyPlacementHidden((Integer)id);
        }
    }

    ResultDispatcher(ArrayList shown, ArrayList hidden) {
        shownIds = shown;
        hiddenIds = hidden;
    }
}
