/*
 * Holds one mutable string in a public field.
 */
package app.tracking;

public class TextValue {
    public String text;
}
