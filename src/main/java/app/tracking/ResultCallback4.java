package app.tracking;

/** Told whether a placement / request succeeded. */
public interface ResultCallback4 {
    void onResult(boolean success);
}
