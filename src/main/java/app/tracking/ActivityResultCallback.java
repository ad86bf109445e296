/*
 * Handles the result of the secondary report. It clears the activity-pending flag, and on code 0
 * it stores the current time under the secondary key, which AdManager2.reportLater(String) reads
 * to enforce its minimum interval.
 */
package app.tracking;

public final class ActivityResultCallback implements ResultCallback {
    ActivityResultCallback() {
    }

    @Override
    public void onResult(int resultCode, String data) {
        AdManager2.setActivityPending(false);
        if (resultCode == 0) {
            AppPrefs.Companion.getInstance().putLong(
                    AdManager2.accessor.getSecondaryKey(),
                    System.currentTimeMillis()
            );
        } else if (resultCode == 1) {
            // Code 1 asks Activation again only when the manager reports it is not yet activated;
            // any other code only clears the flag.
            if (!ActivationManager.Companion.getInstance(
                    AppHost.INSTANCE.getActivity().getApplicationContext())
                    .isActivated()) {
                Activation.INSTANCE.isActivated(AppHost.INSTANCE.getActivity());
            }
        }
    }
}
