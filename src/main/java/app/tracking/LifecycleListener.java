package app.tracking;

/** Told when the whole app goes to the foreground or the background. */
public interface LifecycleListener {
    void onForeground();

    void onBackground();
}
