package app.tracking;

public abstract class BaseServiceLauncher implements ServiceLauncher {
    public BaseServiceLauncher() {
    }
}
