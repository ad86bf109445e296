/*
 * Shared parent for the service launchers; it adds nothing to ServiceLauncher2.
 */
package app.tracking;

public abstract class BaseServiceLauncher implements ServiceLauncher2 {
    public BaseServiceLauncher() {
    }
}
