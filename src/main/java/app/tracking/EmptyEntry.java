package app.tracking;

public final class EmptyEntry implements Label {
    EmptyEntry() {
    }

    @Override
    public String getLabel() {
        return null;
    }
}
