/*
 * Plain holder for one creative's size, type, title and html.
 */
package app.tracking;

public class CreativeMeta {
    public int width;
    public int height;
    public int type;
    public String title;
    public String html;
}
