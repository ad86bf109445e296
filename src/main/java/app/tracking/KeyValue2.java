package app.tracking;

/**
 * A VAST parameter: its url (key) and the attribute naming it (value).
 */
public class KeyValue2 {
    public String key;
    public String value;
}
