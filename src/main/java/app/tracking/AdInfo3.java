/*
 * A mutable record with public fields for one ad entry: several text parts, a url, and integer
 * width and height.
 */
package app.tracking;

public class AdInfo3 {
    public LabeledText action;
    public ParamList style;
    public TextHolder source;
    public TextValue extras;
    public String url;
    public TextHolder3 size;
    public TextHolder2 meta;
    public int width;
    public int height;
}
