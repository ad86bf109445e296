/*
 * Zero-argument factory that builds a fresh VungleInitListener; VungleInitListener passes it to
 * LazyFactory.lazy to create its shared instance.
 */
package app.tracking;

final class InstanceFactory extends LambdaBase implements ResultBlock {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    InstanceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createInstance();
    }

    public final VungleInitListener createInstance() {
        return new VungleInitListener(null);
    }
}
