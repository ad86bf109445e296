/*
 * Singleton empty immutable set. AbstractSet supplies equals and hashCode, so it equals any other
 * empty set, and the inherited add throws UnsupportedOperationException.
 */
package app.tracking;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/** The shared read-only empty set. */
final class EmptySet extends AbstractSet<Object> implements Serializable {

    private static final long serialVersionUID = 3406603774387020532L;

    public static final EmptySet INSTANCE = new EmptySet();

    private EmptySet() {
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean contains(Object element) {
        return false;
    }

    @Override
    public String toString() {
        return "[]";
    }

    /**
     * Deserialization returns the shared INSTANCE instead of a new copy, so identity checks
     * against INSTANCE still hold.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
