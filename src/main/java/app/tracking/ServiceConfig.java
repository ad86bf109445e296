package app.tracking;

/**
 * The processes a MultiProcessApplication keeps alive: a primary and a secondary process,
 * each with its service and receiver, plus an optional job process (API 24+).
 */
public final class ServiceConfig {
    public final ServiceInfo primary;
    public final ServiceInfo secondary;
    public final ServiceInfo job;
    public final Listener listener;

    public ServiceConfig(ServiceInfo primary, ServiceInfo secondary, ServiceInfo job, Listener listener) {
        this.primary = primary;
        this.secondary = secondary;
        this.job = job;
        this.listener = listener;
    }

    public ServiceConfig(ServiceInfo primary, ServiceInfo secondary, Listener listener) {
        this(primary, secondary, null, listener);
    }

    /** The declared process with this name, or null. */
    public final ServiceInfo find(String processName) {
        if (processName == null) {
            return null;
        }
        ServiceInfo[] all = {primary, secondary, job};
        for (ServiceInfo info : all) {
            if (info != null && processName.equals(info.processName)) {
                return info;
            }
        }
        return null;
    }

    /** Told when the application starts inside one of the declared processes. */
    public interface Listener {
        void onProcessStarted(ServiceInfo info);
    }

    public static final class ServiceInfo {
        public final String processName;
        public final String serviceName;
        public final String receiverName;

        public ServiceInfo(String processName, String serviceName, String receiverName) {
            this.processName = processName;
            this.serviceName = serviceName;
            this.receiverName = receiverName;
        }

        public ServiceInfo(String processName, String serviceName) {
            this(processName, serviceName, null);
        }
    }
}
