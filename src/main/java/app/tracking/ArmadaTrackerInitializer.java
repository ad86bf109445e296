/*
 * Lazy initializer for ArmadaActivityTracker: invoke creates a new tracker with the default
 * constructor and returns it as an Object.
 */
package app.tracking;

final class ArmadaTrackerInitializer extends LambdaBase implements ResultBlock {
    public static final ArmadaTrackerInitializer INSTANCE = new ArmadaTrackerInitializer();

    public final ArmadaActivityTracker create() {
        return new ArmadaActivityTracker();
    }

    @Override
    public Object invoke() {
        return create();
    }

    ArmadaTrackerInitializer() {
        super(0);
    }
}
