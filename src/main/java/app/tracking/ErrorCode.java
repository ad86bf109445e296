package app.tracking;

/**
 * Short status codes of the ad flow that go into load/show reports; getErrorCode() is the code
 * text sent (the constant's name).
 */
public enum ErrorCode {
    /** No error recorded for the placement. */
    N,
    /** No network when a load was requested. */
    NT,
    MM,
    TU,
    NF,
    FBD,
    /** The placement has no configuration. */
    CFG,
    IT,
    /** Show failed. */
    SF,
    SO,
    DL,
    OS,
    /** The show policy did not allow this ad now. */
    SEQ;

    public final String getErrorCode() {
        return name();
    }
}
