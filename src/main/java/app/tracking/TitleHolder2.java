package app.tracking;

/**
 * The duration of a linear creative (hh:mm:ss).
 */
public class TitleHolder2 {
    public String text;
}
