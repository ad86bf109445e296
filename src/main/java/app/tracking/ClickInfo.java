/*
 * Three click-related display values, with a toString that joins them between decoded label
 * strings.
 */
package app.tracking;

public class ClickInfo {
    public String text;
    public boolean visible;
    public boolean clickable;

    @Override
    public String toString() {
        return StringDecoder.decode("") + text
                + StringDecoder.decode("")
                + visible
                + StringDecoder.decode("")
                + clickable
                + StringDecoder.decode("");
    }
}
