/*
 * An empty package-private subclass of CollectionHelper that adds no members.
 */
package app.tracking;

class CollectionBase extends CollectionHelper
{
}
