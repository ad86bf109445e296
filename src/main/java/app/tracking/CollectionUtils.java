/*
 * An empty public final subclass of CollectionBase that adds no members.
 */
package app.tracking;

public final class CollectionUtils extends CollectionBase {
}
