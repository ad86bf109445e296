package app.tracking;

/**
 * The ad parameters of a linear creative.
 */
public class BodyHolder {
    public String token;
}
