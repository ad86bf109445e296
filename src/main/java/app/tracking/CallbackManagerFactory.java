package app.tracking;

/**
 * Stateless, so one shared instance suffices. Each lazy use still creates a fresh
 * CallbackRegistry.
 */
final class CallbackManagerFactory extends LambdaBase implements ResultBlock<CallbackRegistry> {
    public static final CallbackManagerFactory INSTANCE = new CallbackManagerFactory();

    CallbackManagerFactory() {
        super(0);
    }

    @Override
    public final CallbackRegistry invoke() {
        return CallbackRegistry.Companion.create();
    }
}
