package app.tracking;

/** Category of an ad placement (SessionConfig's client), handed to the loader; TR when none is set. */
public enum AdCategory {
    TL, TR, BL, BR
}
