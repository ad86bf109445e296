package app.tracking;

/**
 * Holds a slot's close/finish action (Action2) for AdSlot and hands the call on while attached;
 * release() detaches it so a late callback reaches nobody.
 */
public final class AdTracker implements Action2 {

    private Action2 delegate;

    public AdTracker(Action2 action) {
        this.delegate = action;
    }

    @Override
    public void onCompleted() {
        Action2 action = this.delegate;
        if (action != null) {
            action.onCompleted();
        }
    }

    public final void release() {
        this.delegate = (Action2) null;
    }
}
