/*
 * Turns a push message carried in an intent into a page launch, and reports shown or clicked
 * messages. handleIntent reads the JSON from the opa_push_message extra, removes it, and asks
 * extractAction for the click action. perform then picks how to open it by action type, going
 * through view and start. record builds tracker parameters from the message fields plus the action
 * type, which it also gets from extractAction.
 */
package app.tracking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nip.proto.PushProto;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The OPA push intent helper: reads the push message (JSON of a PushTask) that a notification
 * puts into its intent, performs the message's click action (URL, deep link, store page, app),
 * and records shown/clicked messages with the host tracker.
 */
public final class PushIntentHelper {
    /**
     * The only instance, since the constructor is private.
     */
    public static final PushIntentHelper INSTANCE = new PushIntentHelper();

    /** Intent extra that carries the push message JSON. */
    public static final ExtraKey extraKey = new ExtraKey("opa_push_message");

    private static final String TAG = "PushIntentHelper";
    private static final String MARKET_PREFIX = "market://details?id=";

    private PushIntentHelper() {
    }

    /** A push message was shown or clicked. */
    public enum Kind {
        SHOW,
        CLICK
    }

    public static final class ExtraKey {
        private final String key;

        ExtraKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }

    /**
     * Performs the action of the push message in the intent, if it carries one.
     * Returns true when a page was opened for it.
     */
    public final boolean handleIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        String message;
        try {
            // Any exception while reading the extra counts as no message.
            message = intent.getStringExtra(extraKey.getKey());
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        // The extra is removed before parsing, so a second handleIntent call on the same intent
        // finds nothing and returns false. It is removed even when no usable action turns out to
        // be present.
        intent.removeExtra(extraKey.getKey());
        PushProto.AndroidCustomData.Action action = extractAction(message);
        // A message without a non-empty action URL opens nothing; an action type alone is not
        // enough.
        if (action == null || !action.hasActionUrl() || TextUtils.isEmpty(action.getActionUrl())) {
            return false;
        }
        return perform(context, action);
    }

    /** Posts a shown/clicked record of the message to the host tracker. */
    public final void record(Context context, EventWrapper event, Object data, Kind kind) {
        if (event == null || kind == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("push_id", event.getPushId());
        params.put("batch_id", event.getBatchId());
        params.put("data_type", event.getDataType());
        params.put("push_channel", event.getPushChannel());
        params.put("push_source", event.getPushSource());
        // data may be a PushTask or the message JSON string; anything else yields no action, so no
        // action_type parameter is sent.
        PushProto.AndroidCustomData.Action action = extractAction(data);
        if (action != null && action.hasActionType()) {
            // The enum name is lowercased, e.g. DEEPLINK is sent as "deeplink".
            params.put("action_type", action.getActionType().name().toLowerCase(Locale.US));
        }
        AppHost.INSTANCE.log(TAG, kind + " " + event.getPushId());
        // The event name comes from the kind: SHOW posts "opa_push_show" and CLICK posts
        // "opa_push_click".
        AppHost.INSTANCE.getTracker().track("opa_push_" + kind.name().toLowerCase(Locale.US), params);
    }

    /**
     * The click action of a message: the message is a PushTask (or its JSON); its custom data
     * holds the action either directly or under "action".
     */
    public final PushProto.AndroidCustomData.Action extractAction(Object msg) {
        String custom = null;
        try {
            if (msg instanceof EventWrapper) {
                custom = ((EventWrapper) msg).getCustom();
            } else if (msg instanceof String) {
                JSONObject message = new JSONObject((String) msg);
                // The null fallback is returned only when "custom" is absent. In that case the
                // top-level message object itself is searched for the action.
                custom = message.optString("custom", null);
                if (custom == null) {
                    return parseAction(message);
                }
            }
            // An empty custom string, or a message of any other type, gives no action.
            if (TextUtils.isEmpty(custom)) {
                return null;
            }
            // The custom field is itself JSON text, so it is parsed a second time. Any parse
            // failure lands in the catch below and yields null.
            return parseAction(new JSONObject(custom));
        } catch (Exception e) {
            AppHost.INSTANCE.log(TAG, "no action: " + e);
            return null;
        }
    }

    private static PushProto.AndroidCustomData.Action parseAction(JSONObject data) {
        // The fields may sit under "action" or directly in the data. For example,
        // {"action":{"action_type":"webview","action_url":"u"}} and
        // {"actionType":"webview","actionUrl":"u"} give the same action.
        JSONObject action = data.optJSONObject("action");
        if (action == null) {
            action = data;
        }
        String type = firstOf(action, "action_type", "actionType");
        String url = firstOf(action, "action_url", "actionUrl");
        // Null only when both type and URL are missing; either one alone still builds an action.
        if (type == null && url == null) {
            return null;
        }
        PushProto.AndroidCustomData.Action.ActionType actionType = null;
        if (type != null) {
            try {
                // Names match case-insensitively, so "webview" becomes WEBVIEW. An unknown name
                // such as "popup" maps to OTHER instead of failing, and an absent type stays null.
                actionType = PushProto.AndroidCustomData.Action.ActionType.valueOf(type.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                actionType = PushProto.AndroidCustomData.Action.ActionType.OTHER;
            }
        }
        return new PushProto.AndroidCustomData.Action(actionType, url);
    }

    private static String firstOf(JSONObject object, String name, String otherName) {
        String value = object.optString(name, null);
        // The snake_case key wins when both spellings are present.
        return value != null ? value : object.optString(otherName, null);
    }

    private static boolean perform(Context context, PushProto.AndroidCustomData.Action action) {
        String url = action.getActionUrl();
        switch (action.getActionType()) {
            case CUSTOM_TAB:
            case WEBVIEW: {
                // CUSTOM_TAB and WEBVIEW prefer the host's tab launcher and return true once it is
                // called. Without a launcher, both fall back to a plain VIEW intent.
                LauncherApi launcher = AppHost.INSTANCE.tabs();
                if (launcher != null) {
                    if (action.getActionType() == PushProto.AndroidCustomData.Action.ActionType.WEBVIEW) {
                        launcher.openInWebView(url);
                    } else {
                        launcher.launch(url);
                    }
                    return true;
                }
                return view(context, Uri.parse(url));
            }
            case STORE_LINK:
                return view(context, Uri.parse(url.contains("://") ? url : MARKET_PREFIX + url));
            case PKG_NAME: {
                // For PKG_NAME the URL field holds a package name. An installed package is
                // launched; otherwise its store page is opened.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(url);
                if (launch == null) {
                    return view(context, Uri.parse(MARKET_PREFIX + url));
                }
                return start(context, launch);
            }
            case DEEPLINK:
            case BROWSER:
            // DEEPLINK, BROWSER, OTHER and any other type open the URL with ACTION_VIEW.
            default:
                return view(context, Uri.parse(url));
        }
    }

    private static boolean view(Context context, Uri uri) {
        return start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static boolean start(Context context, Intent intent) {
        try {
            // NEW_TASK lets the intent start from an application or service context, which Android
            // refuses without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AppHost.INSTANCE.log(TAG, "no activity for " + intent);
            return false;
        }
    }
}
