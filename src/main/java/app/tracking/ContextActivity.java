/*
 * An Activity that delegates to another context: attachContext must be called first. After that,
 * startActivity forwards intents to that context with the new-task flag; without it, the call does
 * nothing.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

final public class ContextActivity extends Activity {
    private Context baseContext;

    public final void attachContext(Context base) {
        Checks.checkParameter(base, StringDecoder.decode(""));
        baseContext = base;
        attachBaseContext(base);
    }

    @Override
    public void startActivity(Intent intent) {
        Checks.checkParameter(intent, StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (baseContext != null) {
            baseContext.startActivity(intent);
        }
    }
}
