package app.tracking;

/**
 * The title of a VAST ad.
 */
public class TitleHolder {
    public String text;
}
