/*
 * Decides at startup whether Crashlytics is enabled by asking AnalyticsGate, built from the given
 * context, so crash reporting follows the analytics gate.
 */
package app.tracking;

import android.content.Context;

import com.crashlytics.android.CrashlyticsInitProvider;

public class CrashReportingGate
implements CrashlyticsInitProvider.EnabledCheckStrategy {
    @Override
    public boolean isCrashlyticsEnabled(Context context) {
        AnalyticsGate gate = AnalyticsGate.from(context);
        return gate.isEnabled();
    }
}
