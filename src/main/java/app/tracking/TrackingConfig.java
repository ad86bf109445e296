/*
 * Wraps another ConfigSource. Every getter and init forward to the delegate unchanged, while the
 * three tracking calls forward first and then copy the event to an optional EventLogger2. Until
 * setTracker is called the tracker is null and events reach only the delegate. The delegate is
 * fixed and non-null from construction on. The tracker can be replaced but not cleared, because
 * setTracker rejects null.
 */
package app.tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class TrackingConfig implements ConfigSource {

    private final ConfigSource delegate;
    /**
     * Optional second target for events, null until setTracker is called.
     */
    private EventLogger2 tracker;

    public TrackingConfig(ConfigSource delegate) {
        Checks.checkNotNull(delegate, StringDecoder.decode(""));
        this.delegate = delegate;
    }

    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public String getBuildType() {
        return delegate.getBuildType();
    }

    @Override
    public String getAdUnit() {
        return delegate.getAdUnit();
    }

    @Override
    public String getPackageName2() {
        return delegate.getPackageName2();
    }

    @Override
    public String getUserAgent() {
        return delegate.getUserAgent();
    }

    @Override
    public String getVersionName() {
        return delegate.getVersionName();
    }

    @Override
    public int getBuildNumber() {
        return delegate.getBuildNumber();
    }

    @Override
    public String getDeviceId() {
        return delegate.getDeviceId();
    }

    @Override
    public String getCountry() {
        return delegate.getCountry();
    }

    @Override
    public HashMap<Integer, String> getErrorMessageMap() {
        return delegate.getErrorMessageMap();
    }

    @Override
    public HashMap<Integer, String> getErrorLabels() {
        return delegate.getErrorLabels();
    }

    public final void setTracker(EventLogger2 tracker) {
        Checks.checkNotNull(tracker, StringDecoder.decode(""));
        this.tracker = tracker;
    }

    @Override
    public boolean isDebug() {
        return delegate.isDebug();
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public void init(Context context) {
        Checks.checkNotNull(context, StringDecoder.decode(""));
        // init requires a non-null context before it delegates.
        delegate.init(context);
    }

    @Override
    public void track(String event, int value) {
        Checks.checkNotNull(event, StringDecoder.decode(""));
        // The delegate is called first, so if it throws, the tracker never sees the event.
        delegate.track(event, value);
        if (tracker != null) {
            EventLogger2 t = tracker;
            if (t == null) {
                Checks.throwNpe();
            }
            // logInt wraps the int in a one-entry map before sending, so track(name, 3) reaches
            // the tracker as a map holding 3.
            t.logInt(event, value);
        }
    }

    @Override
    public void trackWithExtras(String event, Map<String, ? extends Object> extras) {
        Checks.checkNotNull(event, StringDecoder.decode(""));
        // Extras must be non-null here, unlike report, which does not check its data.
        Checks.checkNotNull(extras, StringDecoder.decode(""));
        delegate.trackWithExtras(event, extras);
        if (tracker != null) {
            EventLogger2 t = tracker;
            if (t == null) {
                Checks.throwNpe();
            }
            // logMap null-checks both arguments again and sends the same map object.
            t.logMap(event, extras);
        }
    }

    @Override
    public void report(String event, Map<String, ? extends Object> data) {
        Checks.checkNotNull(event, StringDecoder.decode(""));
        delegate.report(event, data);
        if (tracker != null) {
            EventLogger2 t = tracker;
            if (t == null) {
                Checks.throwNpe();
            }
            // logWithMap checks only the event name before sending.
            t.logWithMap(event, data);
        }
    }

    @Override
    public String getRegion() {
        return delegate.getRegion();
    }

    @Override
    public String getLocale() {
        return delegate.getLocale();
    }

    @Override
    public String getSdkVersion() {
        return delegate.getSdkVersion();
    }

    @Override
    public TextSource getPlatform() {
        return delegate.getPlatform();
    }

    @Override
    public boolean isTest() {
        return delegate.isTest();
    }

    @Override
    public boolean isDisabled() {
        return delegate.isDisabled();
    }
}
