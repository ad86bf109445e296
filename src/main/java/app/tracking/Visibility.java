package app.tracking;

/** The visibility of a reflected callable. */
public interface Visibility {
}
