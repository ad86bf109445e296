/*
 * Mutable holder for one element's trimmed text, filled by the parser.
 */
package app.tracking;

public class TextHolder4  {

    public String text;
}
