/*
 * Creates an AlertDialog from a builder and shows it with outside-touch cancelling turned off. It
 * then lets the builder refresh its content once the dialog has been shown. Any failure in show is
 * printed and swallowed.
 */
package app.tracking;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtil {
    private static final boolean showSafely(Dialog dialog) {
        try {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        } catch (Exception e) {
            // A failure from show is only printed and reported as false; createAndShow does not
            // read that result.
            e.printStackTrace();
            return false;
        }
    }

    public static final AlertDialog createAndShow(Context context, AbstractAlertBuilder builder) {
        Checks.checkParameterNotNull((Object)context, StringDecoder.decode(""));
        // A null builder yields null without creating a dialog.
        if (builder == null) {
            return null;
        }

        AlertDialog dialog = builder.create();
        if (dialog != null) {
            showSafely((Dialog)dialog);
            // The refresh runs after the show attempt, whether or not show succeeded.
            builder.refreshContent();
        }

        return dialog;
    }

    private DialogUtil() {
    }

    public static final DialogUtil instance = new DialogUtil();
}
