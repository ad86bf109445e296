/*
 * Supplies the factory that AppStateMonitor passes to its synchronized lazy holder. Each call to
 * invoke builds a new AppStateMonitor.
 */
package app.tracking;

/**
 * Creates the singleton AppStateMonitor instance.
 */
final class MonitorFactory extends LambdaBase implements ResultBlock {
    public static final MonitorFactory instance = new MonitorFactory();

    @Override
    public Object invoke() {
        return create();
    }

    public final AppStateMonitor create() {
        return new AppStateMonitor();
    }

    MonitorFactory() {
        super(0);
    }
}
