/*
 * An empty package-private class with no members; MapUtils extends it.
 */
package app.tracking;

class MapBase
{
}
