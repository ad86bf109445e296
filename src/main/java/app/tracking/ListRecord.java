/*
 * Mutable record of one list registration, holding an index, an optional name, the items and a
 * boolean flag. StateStore builds one for each addList or addNamedList call and appends it to
 * Reporter's events.
 */
package app.tracking;

import java.util.List;

public final class ListRecord {
    private int index;
    private String name;
    private List<? extends Category> items;
    private boolean flag;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getName() {
        return name;
    }

    public final void setItems(List<? extends Category> value) {
        this.items = value;
    }

    public final List<Category> getItems() {
        // The unchecked cast hands back the same list object.
        return (List<Category>) items;
    }

    public final void setFlag(boolean value) {
        this.flag = value;
    }

    public final boolean isFlag() {
        return flag;
    }
}
