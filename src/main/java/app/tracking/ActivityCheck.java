/*
 * Listener added by AdManager2.reportLater(String). Once activation completes, it sends the
 * secondary report, but only if the stored event name resolves to the current activity's own name.
 */
package app.tracking;

public final class ActivityCheck implements Activation.ActivationListener {

    final String eventName;

    ActivityCheck(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onActivated() {
        String resolvedEvent = ActivityResolver.Companion.resolve(eventName, ActivityResolver.activity);
        if (!Checks.areEqual(ActivityResolver.activity.name(), resolvedEvent)) return;
        ReportSender.submitSecondary(
                (ReportParams) AdManager2.getConfig(),
                (ResultCallback) new ActivityResultCallback()
        );

    }
}
