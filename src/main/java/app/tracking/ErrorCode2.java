package app.tracking;

/**
 * VAST error codes (IAB VAST 3/4 numbering) sent in the [ERRORCODE]-style macro of a video ad's
 * error tracking URLs; getValue() is the code as text.
 */
public enum ErrorCode2 {
    /** The XML could not be parsed. */
    PARSE_FAILED("100"),
    /** A wrapper has no VAST ad tag URI to follow. */
    MISSING_ADDRESS("300"),
    /** Fetching a wrapper's ad tag URI failed. */
    FETCH_FAILED("301"),
    /** More wrappers than the redirect limit allows. */
    TOO_MANY_REDIRECTS("302"),
    /** No ad in the response reached through one or more wrappers. */
    EMPTY_WRAPPER("303"),
    /** No ad in the first response. */
    NO_AD_RESPONSE("303"),
    /** No usable linear creative was found. */
    NO_LINEAR("400"),
    /** The media file could not be played. */
    ERROR("405");

    private final String value;

    ErrorCode2(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
