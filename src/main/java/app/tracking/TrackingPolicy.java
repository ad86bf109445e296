package app.tracking;

/**
 * Policy of the analytics pipeline (Analytics.init): events are sent unless the user refused
 * consent in the host.
 */
public final class TrackingPolicy {
    public TrackingPolicy() {
    }

    public final boolean allows() {
        return AppHost.INSTANCE.getConsent() != AppHost.ConsentState.DENIED;
    }
}
