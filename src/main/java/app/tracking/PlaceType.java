package app.tracking;

/**
 * How a rich media / html ad is placed: inline in the layout or over the full screen.
 */
public enum PlaceType {
    INLINE,
    FULL_SCREEN
}
