/*
 * Handles a click on the subscribe checkbox, choosing a direction from the stored subscribe flag
 * rather than from the checkbox. If the flag is off, the box is checked, the flag is set and an
 * event is logged at once. If it is on, the box is held checked and a confirm dialog is shown. Its
 * positive button gets a SubscribeDisableConfirmListener built from this object, and its negative
 * button gets the shared SubscribeCancelListener. The data-collection flag is not changed here.
 */
package app.components;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import app.tracking.Checks;
import app.tracking.DialogUtil;
import app.tracking.PrivacyDetailDialog;
import app.lib.core.tracking.PrivacyPrefs;
import app.lib.core.tracking.R;
import app.tracking.StringDecoder;

final class SubscribeToggleListener implements Preference.OnPreferenceClickListener {
    final PrivacyImproveActivity activity;
    /**
     * Non-null, because setupPreferences creates this listener only inside its null check on the
     * box.
     */
    final CheckBoxPreference subscribePreference;

    SubscribeToggleListener(PrivacyImproveActivity activity, CheckBoxPreference subscribePreference) {
        this.activity = activity;
        this.subscribePreference = subscribePreference;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // The click may already have toggled the checkbox, so the stored flag decides the branch.
        if (!PrivacyPrefs.Companion.getInstance(this.activity).isSubscribeEnabled()) {
            this.subscribePreference.setChecked(true);
            PrivacyPrefs.Companion.getInstance(this.activity).setSubscribeEnabled(true);
            PrivacyImproveActivity.sendPrivacyEvent(this.activity, StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else {
            // Stays checked while the dialog is open; SubscribeDisableConfirmListener unchecks it
            // on confirmation.
            this.subscribePreference.setChecked(true);
            PrivacyDetailDialog dialog = new PrivacyDetailDialog(this.activity, StringDecoder.decode(""));
            dialog.setMessageText(this.activity.getString(R.string.hint_privacy_confirm_disable_subscribe_advertisement_msg));
            String positiveText = this.activity.getString(R.string.hint_privacy_dialog_positive_text);
            String negativeText = this.activity.getString(R.string.hint_privacy_dialog_negative_text);
            Checks.checkNotNull(positiveText, StringDecoder.decode(""));
            dialog.configurePositiveButton(positiveText, new SubscribeDisableConfirmListener(this));
            Checks.checkNotNull(negativeText, StringDecoder.decode(""));
            dialog.configureNegativeButton(negativeText, SubscribeCancelListener.INSTANCE);
            DialogUtil.createAndShow(this.activity, dialog);
        }
        return false;
    }
}
