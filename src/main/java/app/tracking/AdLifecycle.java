package app.tracking;

/** A cached ad item as the mediation core tracks it (Item): state, priority and listeners. */
public interface AdLifecycle {
    int getPriority();

    boolean isLoaded();

    int getStatus();

    void load();

    void destroy();

    void setListener(AdActionCallback callback);

    void setEventListener(Action2 listener);
}
