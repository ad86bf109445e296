/*
 * An empty interface that declares no methods or constants.
 */
package app.tracking;

public interface Marker {
}
