/*
 * Lazy-value initializer for BatteryMonitor, where each invoke goes through create to build a new
 * BatteryMonitor with its marker constructor.
 */
package app.tracking;

final class Initializer extends LambdaBase implements ResultBlock {
    public static final Initializer INSTANCE = new Initializer();

    @Override
    public Object invoke() {
        return this.create();
    }

    public final BatteryMonitor create() {
        return new BatteryMonitor(null);
    }

    Initializer() {
        super(0);
    }
}
