package app.tracking;

/**
 * A predefined tracking event; each subclass names its event type.
 *
 * @param <T> the subclass itself
 */
public abstract class BaseRequest<T extends BaseRequest<T>> {
    abstract String eventName();
}
