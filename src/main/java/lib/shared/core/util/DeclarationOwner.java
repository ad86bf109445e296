package lib.shared.core.util;

/**
 * The class that declares a referenced function or property, as given to function and property
 * references. Two owners are equal when they wrap the same class.
 */
public final class DeclarationOwner {
    private final Class<?> jClass;

    public DeclarationOwner(Class<?> jClass) {
        if (jClass == null) {
            throw new NullPointerException("jClass");
        }
        this.jClass = jClass;
    }

    public Class<?> getJClass() {
        return this.jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DeclarationOwner && this.jClass == ((DeclarationOwner) other).jClass;
    }

    @Override
    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public String toString() {
        return "class " + this.jClass.getName();
    }
}
