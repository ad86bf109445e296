/*
 * Lazy initializer for ActivityWhitelist: invoke builds a new whitelist through its marker
 * constructor and returns it as an Object.
 */
package app.tracking;

final class ActivityWhitelistInitializer extends LambdaBase implements ResultBlock {
    public static final ActivityWhitelistInitializer INSTANCE = new ActivityWhitelistInitializer();

    public final ActivityWhitelist create() {
        return new ActivityWhitelist(null);
    }

    @Override
    public Object invoke() {
        return create();
    }

    ActivityWhitelistInitializer() {
        super(0);
    }
}
