package app.tracking;

import android.content.Context;

import com.crashlytics.android.CrashlyticsInitProvider;

public class CrashReportingGate
implements CrashlyticsInitProvider.ccc {
    @Override
    public boolean ccc(Context context) {
        AnalyticsGate gate = AnalyticsGate.from(context);
        return gate.isEnabled();
    }
}
