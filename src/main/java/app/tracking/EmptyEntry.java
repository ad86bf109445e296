/*
 * A LabelEntry whose label is always null. StateStore.newEntry returns a new one on each call.
 */
package app.tracking;

public final class EmptyEntry implements LabelEntry {
    EmptyEntry() {
    }

    @Override
    public String getLabel() {
        return null;
    }
}
