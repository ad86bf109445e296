/*
 * Routes push messages: handlers registered per schema receive incoming messages through dispatch,
 * and one click handler turns a clicked notification's JSON into a status forwarded to PushFacade.
 * Device tokens are bound on the push server through TaskDispatcher. Both maps and the click
 * handler are static, so the whole process shares them. A handler only receives messages
 * dispatched after it is registered. A token whose bind fails is forgotten, so the next
 * sendMessage with it tries again.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hub of the push message flow: keeps the handlers for incoming messages (per schema) and for clicks,
 * binds device tokens on the push server, and forwards shown/click statuses to PushFacade.
 */
public class BlockReporter {
    private static final String TAG = "BlockReporter";

    /**
     * Handlers per schema, guarded by the class lock; registerEventHandler takes that lock as a
     * static synchronized method, and dispatch takes it explicitly.
     */
    private static final Map<SchemaType, List<EventHandler>> eventHandlers = new EnumMap<>(SchemaType.class);
    private static volatile ActionHandler actionHandler;
    /**
     * Last token sent for binding per platform. It is set before the request goes out, so a second
     * call with the same token is skipped while the first is in flight.
     */
    private static final Map<PushPlatform, String> boundTokens = new EnumMap<>(PushPlatform.class);

    public interface EventHandler {
        void handle(EventWrapper event, Object data);
    }

    public interface ActionHandler {
        BlockMessage.Info handle(EventWrapper event, Object msg);
    }

    public static synchronized void registerEventHandler(SchemaType[] types, EventHandler handler) {
        PushHandler.addAllowedTypes(types);
        for (SchemaType type : types) {
            List<EventHandler> list = eventHandlers.get(type);
            if (list == null) {
                list = new ArrayList<>();
                eventHandlers.put(type, list);
            }
            // A handler registered twice for the same schema is kept once, so it is not called
            // twice per message.
            if (!list.contains(handler)) {
                list.add(handler);
            }
        }
    }

    public static void registerActionHandler(ActionHandler handler) {
        actionHandler = handler;
    }

    /** Hands an incoming message of the given schema to its handlers. */
    public static void dispatch(SchemaType type, EventWrapper event, Object data) {
        List<EventHandler> handlers;
        synchronized (BlockReporter.class) {
            List<EventHandler> list = eventHandlers.get(type);
            // The list is copied under the lock and the handlers are called outside it, so
            // handlers run without holding the lock and a registration made during dispatch does
            // not change the list being iterated.
            handlers = list == null ? Collections.<EventHandler>emptyList() : new ArrayList<>(list);
        }
        for (EventHandler handler : handlers) {
            handler.handle(event, data);
        }
    }

    /** A notification was clicked: the reply is the message (JSON) the notification carried. */
    public static void handleReply(String reply) {
        EventWrapper event;
        try {
            event = JsonParser2.INSTANCE.fromJson(reply, PushTask.class);
        } catch (Exception e) {
            LogDispatcher.error(TAG, "bad reply " + e);
            return;
        }
        if (event == null) {
            return;
        }
        ActionHandler handler = actionHandler;
        // With no click handler registered, the info is null; the click is still sent.
        BlockMessage.Info info = handler != null ? handler.handle(event, reply) : null;
        sendAction(BlockMessage.CLICK, info, event);
    }

    /** Forgets the bound tokens so that the next token is bound again. */
    public static synchronized void reset() {
        boundTokens.clear();
    }

    public static void sendAction(BlockMessage message, BlockMessage.Info info, EventWrapper event) {
        PushFacade.sendAction(message, info, event);
    }

    public static void sendEvent(BlockAction action, BlockAction.Info info, EventWrapper event) {
        PushFacade.sendEvent(action, info, event);
    }

    /** Binds a device token on the push server (once per platform and token, until reset()). */
    public static void sendMessage(final PushPlatform platform, final String token, String triggerInfo, DeliveryMode delivery) {
        // A null platform or a null or empty token is dropped without a request.
        if (platform == null || token == null || token.length() == 0) {
            return;
        }
        synchronized (BlockReporter.class) {
            // If the token matches the last one for this platform, it is already bound or being
            // bound, so nothing is sent. A new token replaces the old entry.
            if (token.equals(boundTokens.get(platform))) {
                return;
            }
            boundTokens.put(platform, token);
        }
        LogDispatcher.info(TAG, "bind " + platform + " token, " + delivery);
        TaskDispatcher.getInstance().enqueue(new TokenBindTask(new ChannelReport(platform.name(), token, triggerInfo), new Callback<ResultCode>() {
            @Override
            public void onResponse(Call<ResultCode> call, Response<ResultCode> response) {
                LogDispatcher.info(TAG, "bind " + platform + " -> " + response.code());
                // On a non-2xx answer, the entry is removed only if it still holds this token, so
                // a newer token recorded meanwhile is not forgotten.
                if (!response.isSuccessful()) {
                    synchronized (BlockReporter.class) {
                        if (token.equals(boundTokens.get(platform))) {
                            boundTokens.remove(platform);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultCode> call, Throwable throwable) {
                synchronized (BlockReporter.class) {
                    if (token.equals(boundTokens.get(platform))) {
                        boundTokens.remove(platform);
                    }
                }
            }
        }));
    }
}
