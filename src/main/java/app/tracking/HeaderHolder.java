package app.tracking;

/**
 * The ad system of a VAST ad.
 */
public class HeaderHolder {
    public String text;
}
