package app.tracking;

/**
 * A text element of a companion (its static resource).
 */
public class TextHolder {
    public String text;
}
