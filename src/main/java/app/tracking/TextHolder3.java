/*
 * Plain holder for a single text value.
 */
package app.tracking;

public class TextHolder3 {
    public String text;
}
