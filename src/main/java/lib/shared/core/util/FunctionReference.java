package lib.shared.core.util;

import kotlin.jvm.internal.FunctionBase;

/**
 * Base of the compiled `::function` references. Subclasses pass the arity and name the owner,
 * name and JVM signature of the referenced function; references to the same function are equal.
 */
public abstract class FunctionReference implements FunctionBase {
    private final int arity;

    public FunctionReference(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    public abstract DeclarationOwner getOwner();

    public abstract String getName();

    public abstract String getSignature();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FunctionReference)) {
            return false;
        }
        FunctionReference that = (FunctionReference) other;
        return this.arity == that.arity
                && equal(getOwner(), that.getOwner())
                && getName().equals(that.getName())
                && getSignature().equals(that.getSignature());
    }

    @Override
    public int hashCode() {
        DeclarationOwner owner = getOwner();
        return ((owner == null ? 0 : owner.hashCode() * 31) + getName().hashCode()) * 31 + getSignature().hashCode();
    }

    @Override
    public String toString() {
        return "function " + getName();
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
