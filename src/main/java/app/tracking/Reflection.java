package app.tracking;

import lib.shared.core.util.DeclarationOwner;

/**
 * Factories used by the delegatedProperties arrays and function references: the owner of a
 * declaration for a class, and the property reference for a PropertyReference. The several
 * spellings of each are the same operation.
 */
public final class Reflection {
    private Reflection() {
    }

    public static DeclarationOwner classOf(Class<?> jClass) {
        return new DeclarationOwner(jClass);
    }

    public static DeclarationOwner getOrCreateKotlinClass(Class<?> jClass) {
        return classOf(jClass);
    }

    public static DeclarationOwner kotlinClass(Class<?> jClass) {
        return classOf(jClass);
    }

    public static DeclarationOwner classReference(Class<?> jClass) {
        return classOf(jClass);
    }

    public static PropertyRef<Object> property(PropertyReference reference) {
        return reference;
    }

    public static PropertyRef<Object> property0(PropertyReference reference) {
        return property(reference);
    }

    public static PropertyRef<Object> property1(PropertyReference reference) {
        return property(reference);
    }

    public static PropertyRef<Object> mutableProperty(PropertyReference reference) {
        return property(reference);
    }

    public static PropertyRef<Object> reflectProperty(PropertyReference reference) {
        return property(reference);
    }

    public static PropertyRef<Object> propertyReference(PropertyReference reference) {
        return property(reference);
    }
}
