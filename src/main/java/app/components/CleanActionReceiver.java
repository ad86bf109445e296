/*
 * Receives broadcasts and logs the action of every non-null intent. When the action equals the
 * stored clean action, it parses a PushTask from a JSON string extra and hands it to the host's
 * push manager with TaskAction.CLEAN. The Companion exposes the clean action string so that
 * senders can build matching intents.
 */
package app.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tracking.AppHost;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.EventType;
import app.tracking.JsonParser2;
import app.tracking.PushTask;
import app.tracking.StringDecoder;
import app.tracking.TaskAction;

public final class CleanActionReceiver extends BroadcastReceiver {
    private static String cleanAction = StringDecoder.decode("");
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final String getCleanAction() {
            return CleanActionReceiver.access$getCleanAction$cp();
        }
    }

    static {
        cleanAction = StringDecoder.decode("");
    }

    /**
     * Static accessor that lets Companion.getCleanAction read the private static field.
     */
    public static final String access$getCleanAction$cp() {
        return cleanAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            AppHost.host.log(StringDecoder.decode(""), StringDecoder.decode("") + intent.getAction());
            if (Checks.areEqual((Object) cleanAction, (Object) intent.getAction())) {
                PushTask pushTask = null;
                // If the extra is missing or parsing throws, the stack trace is printed and
                // pushTask stays null. handle is still called with CLEAN, so the clean runs even
                // without a task.
                try {
                    pushTask = JsonParser2.INSTANCE.fromJson(intent.getStringExtra(app.tracking.PushIntentHelper.extraKey.getKey()), PushTask.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                AppHost.host.getPushManager().handle(TaskAction.CLEAN, null, pushTask);
            }
        }
    }
}
