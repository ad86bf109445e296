/*
 * A public final class with no members of its own; callers reach emptySet and optimizeReadOnlySet
 * through SetUtilsBase and ReadOnlySets.
 */
package app.tracking;

public final class SetUtils extends SetUtilsBase
{

}
