package app.tracking;

import android.app.Application;

/**
 * Base of an application that runs keep-alive services in extra processes. Subclasses
 * declare those processes in getServiceConfig(); when the application starts inside one
 * of them the config's listener is told.
 */
public abstract class MultiProcessApplication extends Application {
    private ServiceConfig serviceConfig;

    protected abstract ServiceConfig getServiceConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        serviceConfig = getServiceConfig();
        if (serviceConfig != null && serviceConfig.listener != null) {
            String processName = DeviceInfo3.INSTANCE.getProcessName(this, android.os.Process.myPid());
            ServiceConfig.ServiceInfo info = serviceConfig.find(processName);
            if (info != null) {
                serviceConfig.listener.onProcessStarted(info);
            }
        }
    }

    public final ServiceConfig getDeclaredServiceConfig() {
        return serviceConfig;
    }
}
