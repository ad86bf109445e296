package app.tracking;

/**
 * A VAST url element (verification / error url).
 */
public class AdToken {
    public String token;
}
