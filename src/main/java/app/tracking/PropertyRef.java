package app.tracking;

/**
 * A reference to a property, as kept in the delegatedProperties arrays of classes with lazy
 * properties. V is the property's value type.
 */
public interface PropertyRef<V> {
    String getName();
}
