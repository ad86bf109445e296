/*
 * Logs an event and shows an information dialog about erasing data when the erase preference is
 * clicked. The message comes from a resource format string filled with the user id that
 * PrivacyImproveActivity captured when it set up the screen. The dialog's single button gets an
 * EraseDataConfirmListener, which refers back to this object to reach the activity.
 */
package app.components;

import android.preference.Preference;

import java.util.Arrays;

import app.tracking.Checks;
import app.tracking.DialogUtil;
import app.tracking.Formatter2;
import app.tracking.PrivacyDetailDialog;
import app.lib.core.tracking.R;
import app.tracking.StringDecoder;

final class EraseDataClickListener implements Preference.OnPreferenceClickListener {
    final PrivacyImproveActivity activity;
    /**
     * Read once in setupPreferences and may be null or empty; in that case the preference is
     * removed from the screen, but this listener is still attached to it.
     */
    final String userId;

    EraseDataClickListener(PrivacyImproveActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        PrivacyImproveActivity.sendPrivacyEvent(this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
        PrivacyDetailDialog dialog = new PrivacyDetailDialog(this.activity, StringDecoder.decode(""));
        String positiveText = this.activity.getString(R.string.hint_privacy_dialog_ok_text);
        String format = this.activity.getString(R.string.optpage_erase_privacy_data_summary);
        Formatter2 formatter = Formatter2.INSTANCE;
        Checks.checkNotNull(format, StringDecoder.decode(""));
        Object[] args = {this.userId};
        // Fills the format with the single user id; for example, the format "ID: %s" with the id
        // "abc" gives "ID: abc". A second %s in the resource would have no matching argument and
        // would throw.
        String format2 = String.format(format, Arrays.copyOf(args, args.length));
        Checks.checkNotNull(format2, StringDecoder.decode(""));
        dialog.setMessageText(format2);
        Checks.checkNotNull(positiveText, StringDecoder.decode(""));
        dialog.configurePositiveButton(positiveText, new EraseDataConfirmListener(this));
        DialogUtil.createAndShow(this.activity, dialog);
        return false;
    }
}
