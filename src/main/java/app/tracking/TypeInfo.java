package app.tracking;

/** The type a reflected callable returns. */
public interface TypeInfo {
}
