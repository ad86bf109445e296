/*
 * Marker interface with no members. Only the fact of implementing it carries meaning.
 */
package app.tracking;

public interface Tagged {
}
