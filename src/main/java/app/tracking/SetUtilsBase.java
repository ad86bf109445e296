/*
 * An empty package-private link between SetUtils and ReadOnlySets.
 */
package app.tracking;

class SetUtilsBase extends ReadOnlySets
{
}
