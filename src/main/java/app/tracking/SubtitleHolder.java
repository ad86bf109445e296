package app.tracking;

/**
 * A VAST impression url.
 */
public class SubtitleHolder {
    public String text;
}
