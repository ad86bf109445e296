package app.tracking;

/** Source of the current time in milliseconds. */
public interface Clock2 {
    long now();
}
