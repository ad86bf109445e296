/*
 * Zero-argument result block whose invoke always returns null; its single INSTANCE is shared.
 */
package app.tracking;

final class NullInitializer extends LambdaBase implements ResultBlock {
    public static final NullInitializer INSTANCE = new NullInitializer();

    NullInitializer() {
        super(0);
    }

    @Override
    public final Void invoke() {
        return null;
    }
}
