package app.tracking;

/**
 * Base of the keep-alive guard services: each runs in its own process and takes the intents the
 * bridge dispatchers relay to it (ActionReceiverService registers the receiver named after the
 * concrete class).
 */
public abstract class GuardService extends ActionReceiverService {
    public GuardService() {
    }
}
