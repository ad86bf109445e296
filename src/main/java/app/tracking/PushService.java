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
    }

    interface MessageInterceptor {
        public boolean intercept(EventWrapper event, Object msg);
    }

    public String getToken();

    public void setEnabled(boolean enabled);

    public boolean isEnabled();

    public void handleIntent(Intent intent);

    public void reportMessage(BlockMessage shownMessage, BlockMessage.Info messageStatus, EventWrapper event);

    public void reportNotification(BlockAction shownAction, BlockAction.Info actionStatus, EventWrapper event);
}
