/*
 * Generic base for self-typed builders. It holds a package-visible JsonPayload that subclasses
 * share.
 */
package app.tracking;

public abstract class BaseBuilder<T extends BaseBuilder> {
    JsonPayload listener;
}
