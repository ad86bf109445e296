/*
 * Holds a property reference as owner, name and getter signature, and gives it value equality. Two
 * references are equal when all three parts are equal, with a null part matching only a null part,
 * and hashCode combines the same three parts so that equal references hash alike.
 */
package app.tracking;

import lib.shared.core.util.DeclarationOwner;

/**
 * A property reference given by its owner, name and JVM getter signature. References to the same
 * property are equal.
 */
public final class PropertyReference implements PropertyRef<Object> {
    private final DeclarationOwner owner;
    private final String name;
    private final String signature;

    public PropertyReference(DeclarationOwner owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    public DeclarationOwner getOwner() {
        return this.owner;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String getSignature() {
        return this.signature;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PropertyReference)) {
            return false;
        }
        PropertyReference that = (PropertyReference) other;
        // Each part goes through equal(), so a null owner, name or signature equals only another
        // null in the same slot.
        return equal(this.owner, that.owner) && equal(this.name, that.name) && equal(this.signature, that.signature);
    }

    @Override
    public int hashCode() {
        // Folds the three hashes with multiplier 31, using 0 for a null part: part hashes 1, 2 and
        // 3 give (1*31+2)*31+3 = 1026. Overflow simply wraps.
        return ((this.owner == null ? 0 : this.owner.hashCode()) * 31 + hash(this.name)) * 31 + hash(this.signature);
    }

    @Override
    public String toString() {
        // Shows only the name, so references that differ in owner or signature print alike.
        return "property " + this.name;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static int hash(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
