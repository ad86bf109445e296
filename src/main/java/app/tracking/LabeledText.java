package app.tracking;

/**
 * A VAST link: its id attribute (label) and url (summary).
 */
public class LabeledText {
    public String label;
    public String summary;
}
