/*
 * Turns a dialog key callback into one onBackPressed call each time the back key goes down;
 * subclasses supply the reaction.
 */
package app.tracking;

import android.content.DialogInterface;
import android.view.KeyEvent;

public abstract class BackKeyListener implements DialogInterface.OnKeyListener {
    public abstract void onBackPressed();

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Checks.checkParameterNotNull((Object)dialog, "dialog");
        Checks.checkParameterNotNull((Object)event, "event");
        // 4 is KEYCODE_BACK, 0 is ACTION_DOWN.
        if (keyCode == 4 && event.getAction() == 0) {
            this.onBackPressed();
        }

        // Returning false leaves the event unconsumed, so the dialog still runs its own back
        // handling after onBackPressed.
        return false;
    }
}
