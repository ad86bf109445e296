/*
 * Runs the app's push integration. init builds the PushClient and AppInfoProvider2, hands both to
 * Config2, then registers a log listener, a show handler, a click handler and a token listener.
 * Shown pushes go first to an optional MessageInterceptor and clicks to an optional ClickHandler;
 * otherwise they are recorded through PushIntentHelper. reportMessage and reportNotification
 * forward results to BlockReporter and AppHost's reporter. The FCM token is sent at init if the
 * app is already activated, and again whenever ActivationManager delivers a token.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nip.proto.PushProto;

import java.util.HashMap;
import java.util.Map;

public final class PushManager2 implements PushService {
    /**
     * Entry point for building the singleton; its constructor's marker argument is passed as null.
     */
    public static final PushManagerFactory factory = new PushManagerFactory(null);

    /**
     * Volatile, so the double-checked creation in ensureInstance shows other threads a fully
     * constructed manager.
     */
    private static volatile PushManager2 instance;

    /**
     * Assigned only by init; until then getToken treats the missing client as having no token.
     */
    private PushClient pushClient;

    private AppInfoProvider2 appInfo;
    private boolean enabled;
    /**
     * These optional hooks are consulted in registerCallbacks. When a hook is null, its step takes
     * the default path or is skipped.
     */
    private BadgeCounter badgeCounter;
    private ClickHandler clickHandler;
    private MessageInterceptor messageInterceptor;
    /**
     * Gates handleIntent; it starts true, so reply intents are processed.
     */
    private boolean showOnReceive = true;

    public final static class PushManagerFactory {
        private PushManagerFactory() {
        }

        public PushManagerFactory(ConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked creation: the unlocked read skips the lock once an instance exists, and
         * the second read under the lock stops two threads from each building one. Every call
         * stores the instance in AppContextHolder, including calls that find an existing one. This
         * method does not call init.
         */
        public final void ensureInstance() {
            AppHost.AppContextHolder holder = AppHost.AppContextHolder.INSTANCE;
            var pm = PushManager2.getInstance();
            if (pm == null) {
                synchronized (this) {
                    pm = PushManager2.getInstance();
                    if (pm == null) {
                        pm = new PushManager2(null);
                        PushManager2.setInstance(pm);
                    }
                }
            }
            holder.setPushManager(pm);
        }

    }


    /**
     * Static accessors that let the anonymous handlers in registerCallbacks reach this manager's
     * private fields and methods.
     */
    public static final MessageInterceptor getInterceptor(PushManager2 pushManager) {
        return pushManager.messageInterceptor;
    }

    public static final void registerTokenOf(PushManager2 pushManager, DeliveryMode delivery) {
        pushManager.registerToken(delivery);
    }

    public static final PushManager2 getInstance() {
        return instance;
    }

    public static final void setInstance(PushManager2 pushManager) {
        instance = pushManager;
    }

    public static final ClickHandler getClickHandler(PushManager2 pushManager) {
        return pushManager.clickHandler;
    }

    public final ClickHandler getActionCallback() { return clickHandler; }

    public final MessageInterceptor getEventCallback() { return messageInterceptor; }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getToken() {
        // Reads the field once into a local, so the null check and the read use the same object.
        PushClient pushClient = this.pushClient;
        if (pushClient != null) {
            // Reads a stored value under a decoded key with an empty default. A missing client and
            // a null result both give an empty string, so callers never receive null.
            String string = pushClient.getString(StringDecoder.decode(""), "");
            if (string != null) {
                return string;
            }
        }
        return "";
    }

    private PushManager2() {

    }

    public PushManager2(ConstructorMarker marker) {
        this();
    }

    @Override
    public void init() {
        // Order matters here. The client and provider are created first, then handed to Config2,
        // and registerCallbacks calls Config2.init only after both have been set.
        this.pushClient = new PushClient(AppHost.INSTANCE.getApplication());
        this.appInfo = new AppInfoProvider2();
        Config2.getInstance().setService(this.appInfo);
        Config2.getInstance().setAdsService(this.pushClient);
        registerCallbacks();
    }

    private final void registerCallbacks() {
        LogDispatcher.addListener(LogListenerFactory.INSTANCE.createListener(PushLogger.INSTANCE));
        // Handles shown pushes of the recommend-push schema. The data is logged, offered to the
        // interceptor, and recorded by PushIntentHelper as SHOW unless the interceptor claims it.
        BlockReporter.registerEventHandler(new SchemaType[]{SchemaType.RECOMMEND_ANDROID_PUSH_SCHEMA_V1}, new BlockReporter.EventHandler() {
            @Override
            public final void handle(EventWrapper event, Object data) {
                AppHost.INSTANCE.log(StringDecoder.decode(""), StringDecoder.decode("") + data);
                MessageInterceptor interceptor = PushManager2.getInterceptor(PushManager2.this);
                if (interceptor != null) {
                    Checks.checkNotNullExpressionValue(event, StringDecoder.decode(""));
                    Checks.checkNotNullExpressionValue(data, StringDecoder.decode(""));
                    // A true result means the interceptor consumed the push, so nothing is
                    // recorded as shown.
                    if (interceptor.intercept(event, data)) {
                        return;
                    }
                }
                PushIntentHelper eventType = PushIntentHelper.INSTANCE;
                Context applicationContext = AppHost.INSTANCE.getApplication().getApplicationContext();
                Checks.checkNotNullExpressionValue(applicationContext, StringDecoder.decode(""));
                Checks.checkNotNullExpressionValue(event, StringDecoder.decode(""));
                Checks.checkNotNullExpressionValue(data, StringDecoder.decode(""));
                eventType.record(applicationContext, event, data, PushIntentHelper.Kind.SHOW);
            }
        });
        BlockReporter.registerActionHandler(new BlockReporter.ActionHandler() {
            @Override
            public final BlockMessage.Info handle(EventWrapper event, Object msg) {
                // Try custom click handler first
                ClickHandler clickHandler = PushManager2.getClickHandler(PushManager2.this);
                BlockMessage.Info result;
                if (clickHandler != null) {
                    Checks.checkNotNullExpressionValue(event, StringDecoder.decode(""));
                    Checks.checkNotNullExpressionValue(msg, StringDecoder.decode(""));
                    result = clickHandler.handleClick(event, msg);
                    // Only a non-null Info ends handling here; a null result falls through to
                    // onMessageClick, which may itself return null.
                    if (result != null) {
                        return result;
                    }
                }

                // Default fallback to internal handler
                PushManager2 pushManager = PushManager2.this;
                Checks.checkNotNullExpressionValue(event, StringDecoder.decode(""));
                Checks.checkNotNullExpressionValue(msg, StringDecoder.decode(""));
                result = pushManager.onMessageClick(event, msg);
                return result;
            }
        });

        // Badge counts are reported once, at registration time, and only when a counter is set.
        BadgeCounter badgeCounter = this.badgeCounter;
        if (badgeCounter != null) {
            MetricsReporter.report(badgeCounter.getBadgeCounts());
        }

        Config2.init();

        ActivationManager.Factory activationFactory = ActivationManager.factory;
        Context appContext = AppHost.INSTANCE.getApplication().getApplicationContext();
        Checks.checkNotNullExpressionValue(appContext, StringDecoder.decode(""));
        // Each token delivered after activation re-sends the FCM token with TIMELY delivery and
        // then resets BlockReporter.
        activationFactory.getInstance(appContext).addListener(new ActivationManager.TokenListener() {
            @Override
            public void onTokenReceived(String token) {
                Checks.checkNotNullParameter(token, StringDecoder.decode(""));
                PushManager2.registerTokenOf(PushManager2.this, DeliveryMode.TIMELY);
                BlockReporter.reset();
            }
        });
        // Covers apps that are already activated at init; otherwise the token would be sent only
        // when the listener fires.
        if (Activation.INSTANCE.isActivated(AppHost.INSTANCE.getApplication())) {
            registerToken(DeliveryMode.TIMELY);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        Checks.checkNotNullParameter(intent, StringDecoder.decode(""));
        // Reads two string extras under decoded keys. Only when the first equals a decoded marker
        // is the second, if non-null, passed to BlockReporter.handleReply. Any exception while
        // reading an extra becomes a failure Outcome and is treated as a missing value, so a
        // malformed intent is ignored instead of thrown.
        if (this.showOnReceive) {
            Object key;
            Object value;
            try {
                Outcome.Companion companion = Outcome.Companion;
                key = intent.getStringExtra(StringDecoder.decode(""));
                key = Outcome.constructor_impl(key);

            } catch (Throwable th) {
                Outcome.Companion companion2 = Outcome.Companion;
                key = Outcome.constructor_impl(FailureHelper.fromThrowable(th));
            }
            // A failed read becomes null, which never matches the marker, so no reply is sent.
            Object obj = Outcome.isFailure_impl(key) ? null : key;
            if (Checks.areEqual((Object) StringDecoder.decode(""), (Object) ((String) obj))) {
                try {
                    Outcome.Companion companion = Outcome.Companion;
                    value = intent.getStringExtra(StringDecoder.decode(""));
                    value = Outcome.constructor_impl(value);

                } catch (Throwable th) {
                    Outcome.Companion companion2 = Outcome.Companion;
                    value = Outcome.constructor_impl(FailureHelper.fromThrowable(th));
                }
                Object obj2 = Outcome.isFailure_impl(value) ? null : value;
                if (((String) obj2) != null) {
                    BlockReporter.handleReply((String) obj2);
                }
            }
        }
    }

    /**
     * Always records the click first. It returns a status only for an action that has a type and a
     * non-empty URL, using the ActionMapper entry for that type.
     */
    public BlockMessage.Info onMessageClick(EventWrapper event, Object msg) {
        Checks.checkNotNullParameter(event, StringDecoder.decode(""));
        Checks.checkNotNullParameter(msg, StringDecoder.decode(""));
        PushIntentHelper eventType = PushIntentHelper.INSTANCE;
        Context applicationContext = AppHost.INSTANCE.getApplication().getApplicationContext();
        Checks.checkNotNullExpressionValue(applicationContext, StringDecoder.decode(""));
        eventType.record(applicationContext, event, msg, PushIntentHelper.Kind.CLICK);

        PushProto.AndroidCustomData.Action action = PushIntentHelper.INSTANCE.extractAction(msg);

        BlockMessage.Info status = null;
        // Example: an action whose type is set but whose URL is empty yields null, so the caller
        // reports no status.
        if (action != null && action.hasActionType() && action.hasActionUrl() && !TextUtils.isEmpty((CharSequence) action.getActionUrl())) {
            ActionMapper.Companion companion = ActionMapper.Companion;
            PushProto.AndroidCustomData.Action.ActionType actionType = action.getActionType();
            Checks.checkNotNullExpressionValue(actionType, StringDecoder.decode(""));
            status = companion.forType(actionType).getActStatusInfo();
        }
        return status;
    }

    @Override
    public void reportNotification(BlockAction shownAction, BlockAction.Info actionStatus, EventWrapper event) {
        Checks.checkNotNullParameter(shownAction, StringDecoder.decode(""));

        // The event may be null. In that case nothing goes to BlockReporter, and the extras hold
        // only the content, the optional status content and a false flag.
        if (event != null) {
            BlockReporter.sendEvent(shownAction, actionStatus, event);
        }
        Map<String, Object> extras = new HashMap<>();
        String decode5 = StringDecoder.decode("");
        String content = shownAction.getContent();
        Checks.checkNotNullExpressionValue(content, StringDecoder.decode(""));
        extras.put(decode5, content);
        if (actionStatus != null) {
            String decode6 = StringDecoder.decode("");
            String content2 = actionStatus.getContent();
            Checks.checkNotNullExpressionValue(content2, StringDecoder.decode(""));
            extras.put(decode6, content2);
        }
        // This boolean entry records whether an event came with this report; when it is true, six
        // event fields follow.
        if (event == null) {
            extras.put(StringDecoder.decode(""), false);
        } else {
            extras.put(StringDecoder.decode(""), true);
            String decode7 = StringDecoder.decode("");
            String batchId = event.getBatchId();
            Checks.checkNotNullExpressionValue(batchId, StringDecoder.decode(""));
            extras.put(decode7, batchId);
            String decode8 = StringDecoder.decode("");
            String custom = event.getCustom();
            Checks.checkNotNullExpressionValue(custom, StringDecoder.decode(""));
            extras.put(decode8, custom);
            String decode9 = StringDecoder.decode("");
            String dataType = event.getDataType();
            Checks.checkNotNullExpressionValue(dataType, StringDecoder.decode(""));
            extras.put(decode9, dataType);
            String decode10 = StringDecoder.decode("");
            String pushChannel = event.getPushChannel();
            Checks.checkNotNullExpressionValue(pushChannel, StringDecoder.decode(""));
            extras.put(decode10, pushChannel);
            String decode11 = StringDecoder.decode("");
            String pushId = event.getPushId();
            Checks.checkNotNullExpressionValue(pushId, StringDecoder.decode(""));
            extras.put(decode11, pushId);
            String decode12 = StringDecoder.decode("");
            String pushSource = event.getPushSource();
            Checks.checkNotNullExpressionValue(pushSource, StringDecoder.decode(""));
            extras.put(decode12, pushSource);
        }
        // Notification reports use the notification key. reportMessage builds the same extras but
        // calls sendAction and uses the message key.
        ActivationKeys activationKeys = ActivationKeys.INSTANCE;
        AppHost.INSTANCE.getReporter().report(activationKeys.getNotificationKey(), extras);
    }

    @Override
    public void reportMessage(BlockMessage shownMessage, BlockMessage.Info messageStatus, EventWrapper event) {
        Checks.checkNotNullParameter(shownMessage, StringDecoder.decode(""));
        // Unlike reportNotification, the event-bound path here calls sendAction rather than
        // sendEvent.
        if (event != null) {
            BlockReporter.sendAction(shownMessage, messageStatus, event);
        }
        Map<String, Object> extras = new HashMap<>();
        String decode5 = StringDecoder.decode("");
        String content = shownMessage.getContent();
        Checks.checkNotNullExpressionValue(content, StringDecoder.decode(""));
        extras.put(decode5, content);
        if (messageStatus != null) {
            String decode6 = StringDecoder.decode("");
            String content2 = messageStatus.getContent();
            Checks.checkNotNullExpressionValue(content2, StringDecoder.decode(""));
            extras.put(decode6, content2);
        }
        if (event == null) {
            extras.put(StringDecoder.decode(""), false);
        } else {
            extras.put(StringDecoder.decode(""), true);
            String decode7 = StringDecoder.decode("");
            String batchId = event.getBatchId();
            Checks.checkNotNullExpressionValue(batchId, StringDecoder.decode(""));
            extras.put(decode7, batchId);
            String decode8 = StringDecoder.decode("");
            String custom = event.getCustom();
            Checks.checkNotNullExpressionValue(custom, StringDecoder.decode(""));
            extras.put(decode8, custom);
            String decode9 = StringDecoder.decode("");
            String dataType = event.getDataType();
            Checks.checkNotNullExpressionValue(dataType, StringDecoder.decode(""));
            extras.put(decode9, dataType);
            String decode10 = StringDecoder.decode("");
            String pushChannel = event.getPushChannel();
            Checks.checkNotNullExpressionValue(pushChannel, StringDecoder.decode(""));
            extras.put(decode10, pushChannel);
            String decode11 = StringDecoder.decode("");
            String pushId = event.getPushId();
            Checks.checkNotNullExpressionValue(pushId, StringDecoder.decode(""));
            extras.put(decode11, pushId);
            String decode12 = StringDecoder.decode("");
            String pushSource = event.getPushSource();
            Checks.checkNotNullExpressionValue(pushSource, StringDecoder.decode(""));
            extras.put(decode12, pushSource);
        }
        ActivationKeys activationKeys = ActivationKeys.INSTANCE;
        AppHost.INSTANCE.getReporter().report(activationKeys.getMessageKey(), extras);
    }

    /**
     * initializeApp runs on every registration. An IllegalStateException from it or from
     * getInstance is printed, and the send is skipped.
     */
    private final void registerToken(DeliveryMode delivery) {
        FirebaseInstanceId firebaseInstanceId;
        try {
            FirebaseApp.initializeApp(AppHost.INSTANCE.getApplication());
            firebaseInstanceId = FirebaseInstanceId.getInstance();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            firebaseInstanceId = null;
        }
        if (firebaseInstanceId != null) {
            // FCM may not have produced a token yet, in which case this is null and is still
            // passed on.
            String token = firebaseInstanceId.getToken();
            BlockReporter.sendMessage(PushPlatform.FCM, token, null, delivery);
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Only stores the flag; within this class, isEnabled is its only reader.
        this.enabled = enabled;
    }
}
