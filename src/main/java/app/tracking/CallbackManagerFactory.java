/*
 * Supplies the Facebook SDK CallbackManager that FacebookLogin's lazy callbackManager field needs.
 * The shared INSTANCE calls CallbackManager.Factory.create() on each invoke.
 */
package app.tracking;

import com.facebook.CallbackManager;

final class CallbackManagerFactory extends LambdaBase implements ResultBlock<CallbackManager> {
    public static final CallbackManagerFactory INSTANCE = new CallbackManagerFactory();

    CallbackManagerFactory() {
        super(0);
    }

    @Override
    public final CallbackManager invoke() {
        return CallbackManager.Factory.create();
    }
}
