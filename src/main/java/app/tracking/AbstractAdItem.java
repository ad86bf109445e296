/*
 * An abstract subclass of BaseAd that adds no members of its own.
 */
package app.tracking;

public abstract class AbstractAdItem extends BaseAd {
}
