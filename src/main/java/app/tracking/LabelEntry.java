package app.tracking;

/**
 * An entry created by an ad factory for a key; getLabel() gives its label, or null when it has
 * none.
 */
public interface LabelEntry {
    String getLabel();
}
