/*
 * A mutable holder for a single url string, with no behaviour of its own.
 */
package app.tracking;

public class AdLink {
    public String url;
}
