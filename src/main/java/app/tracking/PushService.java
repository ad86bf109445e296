/*
 * Contract for the push manager: initialization, token access, an on/off flag, intent handling and
 * reporting of shown messages and notifications. It also declares optional hooks a host can
 * supply. The default methods route the tracker's spelling and task actions onto these calls.
 */
package app.tracking;

import android.content.Intent;

import java.util.Map;

public interface PushService {

    void init();

    interface BadgeCounter {
        public Map<String, Integer> getBadgeCounts();
    }

    interface ClickHandler {
        public BlockMessage.Info handleClick(EventWrapper event, Object msg);

        /**
         * The default handle only delegates, so implementers need to write just handleClick.
         */
        default BlockMessage.Info handle(EventWrapper event, Object msg) { return handleClick(event, msg); }
    }

    interface MessageInterceptor {
        public boolean intercept(EventWrapper event, Object msg);

        default boolean handle(EventWrapper event, Object msg) { return intercept(event, msg); }
    }

    public String getToken();

    public void setEnabled(boolean enabled);

    public boolean isEnabled();

    public void handleIntent(Intent intent);

    public void reportMessage(BlockMessage shownMessage, BlockMessage.Info messageStatus, EventWrapper event);

    public void reportNotification(BlockAction shownAction, BlockAction.Info actionStatus, EventWrapper event);

    /** The OPA tracker spelling of handleIntent (AppHost.getOpaTracker()). */
    default void trackIntent(Intent intent) {
        handleIntent(intent);
    }

    /** A shown task was acted on outside the app (e.g. CLEAN: its notification was dismissed): report it. */
    default void handle(TaskAction action, BlockMessage.Info info, PushTask task) {
        // Nothing is sent if the action or the task is null. The enum name is lowercased with
        // Locale.US, so CLEAN becomes "clean" whatever the device locale is.
        if (action != null && task != null) {
            PushFacade.sendAction(new BlockMessage(action.name().toLowerCase(java.util.Locale.US)), info, task);
        }
    }
}
