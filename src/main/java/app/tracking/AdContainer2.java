/*
 * A plain data holder that pairs an AdComponents header with an AdList of entries, both as public
 * mutable fields.
 */
package app.tracking;

public class AdContainer2 {
    public AdComponents header;
    public AdList list;
}
