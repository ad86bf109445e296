package app.tracking;

public interface Action2 {
    /** Implementations override one of the two names; each hands on to the other. */
    default void onCompleted() { perform(); }

    default void perform() { onCompleted(); }
}
