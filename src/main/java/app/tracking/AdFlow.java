package app.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's ad flow (AppHost.getAdFlow()). Its dialogs record, per ad position, the shows the ad
 * layer asked for in this process (AdManager2 reports AD_SHOULD_SHOW, then calls showDialog).
 */
public final class AdFlow {
    private final Dialogs dialogs = new Dialogs();

    public final Dialogs getDialogs() {
        return this.dialogs;
    }

    public static final class Dialogs {
        private final Map<Integer, Integer> requested = new HashMap<>();
        private final Map<Integer, Long> lastRequest = new HashMap<>();

        private Dialogs() {
        }

        /** An ad of this position should show now: counted with its time. */
        public final synchronized void showDialog(int position) {
            Integer count = this.requested.get(position);
            this.requested.put(position, count == null ? 1 : count + 1);
            this.lastRequest.put(position, System.currentTimeMillis());
        }
    }
}
