package app.tracking;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A/B experiments as web pages see them (CPClientJSObject triggerABTest/getABTestGroup and the
 * SDK bridge's triggerDiversion/getParamStringValue/belongsToExperiment/getExperimentMark).
 * Triggered experiments are kept in AppPrefs. A group or parameter is the one stored under the
 * experiment's name; none is delivered in this app, so pages get their default group.
 */
public final class AbTestManager {
    public static final AbTestManager INSTANCE = new AbTestManager();

    private static final String KEY_TRIGGERED = "abtest_triggered";
    private static final String KEY_GROUP = "abtest_group_";
    private static final String KEY_PARAM = "abtest_param_";

    private AbTestManager() {
    }

    /** Records that the user entered the experiment. */
    public final synchronized void trigger(String name) {
        if (TextUtils.isEmpty(name) || AppPrefs.getInstance() == null) {
            return;
        }
        Set<String> names = triggered();
        if (names.add(name)) {
            AppPrefs.getInstance().putString(KEY_TRIGGERED, TextUtils.join(",", names));
        }
    }

    public final boolean belongs(String name) {
        return triggered().contains(name);
    }

    public final String getGroup(String name, String defGroup) {
        return read(KEY_GROUP + name, defGroup);
    }

    public final String getParam(String name, String param) {
        return read(KEY_PARAM + name + "_" + param, "");
    }

    /** The experiments entered so far, comma separated. */
    public final String mark() {
        return TextUtils.join(",", triggered());
    }

    private Set<String> triggered() {
        Set<String> names = new LinkedHashSet<>();
        String stored = read(KEY_TRIGGERED, "");
        if (!TextUtils.isEmpty(stored)) {
            for (String n : stored.split(",")) {
                names.add(n);
            }
        }
        return names;
    }

    private static String read(String key, String defaultValue) {
        AppPrefs prefs = AppPrefs.getInstance();
        String value = prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
        return value != null ? value : defaultValue;
    }
}
