/*
 * Handles a click on the data-collection checkbox, picking a direction from the stored flag rather
 * than from the checkbox. If collection is off, it is turned on at once: both boxes are checked,
 * subscribe is enabled, an event is logged and both stored flags are set. If collection is on, the
 * box is kept checked and a confirm dialog is shown. Its positive button gets a
 * DataCollectDisableConfirmListener built from this object, and its negative button gets the
 * shared DataCollectCancelListener.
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

final class DataCollectToggleListener implements Preference.OnPreferenceClickListener {
    final PrivacyImproveActivity activity;
    final CheckBoxPreference dataCollectPreference;
    /**
     * May be null when the screen has no subscribe preference, so each use checks it first.
     */
    final CheckBoxPreference subscribePreference;

    DataCollectToggleListener(PrivacyImproveActivity activity, CheckBoxPreference dataCollectPreference, CheckBoxPreference subscribePreference) {
        this.activity = activity;
        this.dataCollectPreference = dataCollectPreference;
        this.subscribePreference = subscribePreference;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // The stored flag decides the branch, because the checkbox's own state may already have
        // been toggled by the click.
        if (!PrivacyPrefs.Companion.getInstance(this.activity).isDataCollectEnabled()) {
            this.dataCollectPreference.setChecked(true);
            CheckBoxPreference it = this.subscribePreference;
            if (it != null) {
                it.setChecked(true);
                it.setEnabled(true);
            }
            PrivacyImproveActivity.sendPrivacyEvent(this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
            PrivacyPrefs.Companion.getInstance(this.activity).setDataCollectEnabled(true);
            PrivacyPrefs.Companion.getInstance(this.activity).setSubscribeEnabled(true);
        } else {
            // Re-checks the box so it stays on while the dialog is open; only
            // DataCollectDisableConfirmListener unchecks it.
            this.dataCollectPreference.setChecked(true);
            PrivacyDetailDialog dialog = new PrivacyDetailDialog(this.activity, StringDecoder.decode(""));
            dialog.setMessageText(this.activity.getString(R.string.hint_privacy_confirm_disable_userdata_collect_msg));
            String positiveText = this.activity.getString(R.string.hint_privacy_dialog_positive_text);
            String negativeText = this.activity.getString(R.string.hint_privacy_dialog_negative_text);
            Checks.checkNotNull(positiveText, StringDecoder.decode(""));
            // The confirm listener keeps this object to reach the activity and both checkboxes.
            dialog.configurePositiveButton(positiveText, new DataCollectDisableConfirmListener(this));
            Checks.checkNotNull(negativeText, StringDecoder.decode(""));
            dialog.configureNegativeButton(negativeText, DataCollectCancelListener.INSTANCE);
            DialogUtil.createAndShow(this.activity, dialog);
        }
        return false;
    }
}
