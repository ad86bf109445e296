/*
 * Empty marker interface that declares no methods or constants.
 */
package app.tracking;

public interface AdTag {
}
