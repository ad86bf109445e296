/*
 * Extends the multi-process application base. On start it runs reporter pre-initialisation only in
 * the process whose name equals the package name, and then hands the keep-alive service class to
 * the ads facade. It also describes which component classes run in which named processes.
 * Subclasses supply the main package name, and every process name here is built from it.
 */
package app.tracking;

import app.components.AppBootstrap;
import app.components.BootReceiver;
import app.components.KeepAliveService;
import app.components.LaunchIntentReceiver;
import app.components.ScheduledJobService;

import android.os.Build;

public abstract class BaseApplication extends MultiProcessApplication {
    /**
     * Subclasses return the package name. getProcessPrefix returns it unchanged, so every process
     * name built in getServiceConfig starts with it.
     */
    public abstract String getMainPackageName();

    /** Keep-alive process names start with the main package name. */
    public String getProcessPrefix() {
        return getMainPackageName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the main process runs the reporter setup
        if (Checks.areEqual(getPackageName(), DeviceInfo3.INSTANCE.getProcessName(this, android.os.Process.myPid()))) {
            Reporter.preInit(this);
        }
        // Any exception from the ads facade is printed and swallowed, so onCreate still completes.
        try {
            AdsFacade.FACTORY.getInstance().send(this, KeepAliveService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ServiceConfig getServiceConfig() {
        // Each process name is the prefix plus a decoded suffix. The primary entry pairs the
        // keep-alive service with the launch-intent receiver.
        String primaryProcess = getProcessPrefix() + StringDecoder.decode("");
        String keepAliveName = KeepAliveService.class.getCanonicalName();
        String launchName = LaunchIntentReceiver.class.getCanonicalName();
        // getCanonicalName can return null, so each class name falls back to an empty string
        // rather than passing null into ServiceInfo.
        ServiceConfig.ServiceInfo primaryInfo = new ServiceConfig.ServiceInfo(primaryProcess, keepAliveName == null ? "" : keepAliveName, launchName == null ? "" : launchName);
        String secondaryProcess = getProcessPrefix() + StringDecoder.decode("");
        String bootstrapName = AppBootstrap.class.getCanonicalName();
        String bootName = BootReceiver.class.getCanonicalName();
        ServiceConfig.ServiceInfo secondaryInfo = new ServiceConfig.ServiceInfo(secondaryProcess, bootstrapName == null ? "" : bootstrapName, bootName == null ? "" : bootName);
        // On API 24 and above a third entry places the scheduled job service in its own process.
        // Below that the config holds only the primary and secondary entries.
        if (Build.VERSION.SDK_INT >= 24) {
            String jobProcess = getProcessPrefix() + StringDecoder.decode("");
            String jobName = ScheduledJobService.class.getCanonicalName();
            ServiceConfig.ServiceInfo jobInfo = new ServiceConfig.ServiceInfo(jobProcess, jobName == null ? "" : jobName);
            return new ServiceConfig(primaryInfo, secondaryInfo, jobInfo, null);
        }
        return new ServiceConfig(primaryInfo, secondaryInfo, null);
    }
}
