package app.tracking;

/**
 * Base of the plain (non-MVP) screens. Each subclass sets its own layout in onCreate and keeps
 * its own findCachedView cache; everything else comes from BaseActivity.
 */
public abstract class ActivityBase extends BaseActivity {

    /**
     * True once the screen is finishing or destroyed; delayed callbacks check it and do nothing.
     */
    public final boolean isClosed() {
        return isFinishing() || isDestroyed();
    }
}
