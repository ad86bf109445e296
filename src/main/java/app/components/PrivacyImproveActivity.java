/*
 * Shows the privacy preference screen and wires each preference to a listener class in this
 * package. onCreate loads the preferences from a resource, binds them to the values read through
 * PrivacyPrefs.Companion.getInstance, inserts a toolbar above the list and logs an opening event.
 * The listeners call back into sendPrivacyEvent, which forwards to the private logPrivacyEvent.
 * They also read and write the same stored flags that setupPreferences uses to set the initial
 * checkbox states.
 */
package app.components;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.tracking.AppCompatPreferenceActivity;
import app.tracking.Checks;
import app.tracking.NullPointerError;
import app.lib.core.tracking.PrivacyPrefs;
import app.lib.core.tracking.R;
import app.tracking.StringDecoder;

public final class PrivacyImproveActivity extends AppCompatPreferenceActivity {
    /**
     * Static bridge that lets the listener classes reach the private logPrivacyEvent.
     */
    public static final void sendPrivacyEvent(PrivacyImproveActivity privacyImproveActivity, String str, String str2) {
        privacyImproveActivity.logPrivacyEvent(str, str2);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.layout.privacy_improve_layout);
        // Preferences must already be loaded here; otherwise every findPreference call returns
        // null and no listener gets attached.
        setupPreferences();
        setupToolbar();
        logPrivacyEvent(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // Adds the toolbar on top of the layout that holds the preference list, unless it is there already.
    private void setupToolbar() {
        String helpTitle = getString(R.string.optpage_help_improve);
        ListView listView = getListView();
        Checks.checkNotNull(listView, StringDecoder.decode(""));
        // The list sits three levels below the LinearLayout that receives the toolbar; this walk
        // depends on that nesting and stops with an error if a level is missing.
        ViewParent parent = listView.getParent();
        Checks.checkNotNull(parent, StringDecoder.decode(""));
        ViewParent parent2 = parent.getParent();
        Checks.checkNotNull(parent2, StringDecoder.decode(""));
        ViewParent parent3 = parent2.getParent();
        if (parent3 == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        LinearLayout root = (LinearLayout) parent3;
        // Keeps a second toolbar from being added if this runs again on the same view tree.
        if (root.findViewById(R.id.toolbar) != null) {
            return;
        }
        // Inflated with attachToRoot false, so layout params come from root while the view is
        // added by hand at index 0, above the list.
        View inflate = LayoutInflater.from(this).inflate(R.layout.privacy_toolbar, (ViewGroup) root, false);
        if (inflate == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        Toolbar toolbar = (Toolbar) inflate;
        root.addView((View) toolbar, 0);
        toolbar.setTitle(helpTitle);
        // The listener finishes this activity when the navigation button is clicked.
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
    }

    private void setupPreferences() {
        PreferenceScreen preferScreen = (PreferenceScreen) findPreference(StringDecoder.decode(""));
        CheckBoxPreference dataCollectPreference = (CheckBoxPreference) findPreference(StringDecoder.decode(""));
        CheckBoxPreference subscribePreference = (CheckBoxPreference) findPreference(StringDecoder.decode(""));
        Preference eraseDataPreference = findPreference(StringDecoder.decode(""));
        // Each preference is optional; one that is missing simply gets no listener.
        if (dataCollectPreference != null) {
            dataCollectPreference.setChecked(PrivacyPrefs.Companion.getInstance(this).isDataCollectEnabled());
            dataCollectPreference.setOnPreferenceClickListener(new DataCollectToggleListener(this, dataCollectPreference, subscribePreference));
        }
        if (subscribePreference != null) {
            // With collection off, subscribe is shown checked and disabled whatever its stored
            // value, matching what DataCollectDisableConfirmListener sets.
            if (PrivacyPrefs.Companion.getInstance(this).isDataCollectEnabled()) {
                subscribePreference.setEnabled(true);
                subscribePreference.setChecked(PrivacyPrefs.Companion.getInstance(this).isSubscribeEnabled());
            } else {
                subscribePreference.setEnabled(false);
                subscribePreference.setChecked(true);
            }
            subscribePreference.setOnPreferenceClickListener(new SubscribeToggleListener(this, subscribePreference));
        }
        String userId = PrivacyPrefs.Companion.getInstance(this).getUserId();
        if (eraseDataPreference != null) {
            // Hides the erase option when there is no user id: for example, a null or "" userId
            // removes the preference, yet the listener below is still set on the detached object.
            if (preferScreen != null && TextUtils.isEmpty(userId)) {
                preferScreen.removePreference(eraseDataPreference);
            }
            eraseDataPreference.setOnPreferenceClickListener(new EraseDataClickListener(this, userId));
        }
    }

    private void logPrivacyEvent(String object, String label) {
        String eventCategory = StringDecoder.decode("");
        // The action is a fixed prefix followed by the object argument; the label passes through
        // unchanged.
        String eventAction = StringDecoder.decode("") + object;
        PrivacyPrefs.Companion.getInstance(this).logEvent(eventCategory, eventAction, label);
    }
}
