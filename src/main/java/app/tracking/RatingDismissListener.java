/*
 * Stateless dismiss listener that publishes TURN_FINISH on the event bus whenever the rating
 * dialog closes, whatever the user chose.
 */
package app.tracking;

import android.content.DialogInterface;

final class RatingDismissListener implements DialogInterface.OnDismissListener {
    public static final RatingDismissListener INSTANCE = new RatingDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        EventBus.instance.publish(TurnEvent.TURN_FINISH);
    }
}
