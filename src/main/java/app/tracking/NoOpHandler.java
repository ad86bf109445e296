/*
 * An AdTag that adds no fields or methods of its own.
 */
package app.tracking;

public final class NoOpHandler implements AdTag {
}
