package app.tracking;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The default thread factory used to create an instance of {@link Thread}
 */
public final class NamedThreadFactory implements ThreadFactory {

    public static final class DefaultHolder {
        private DefaultHolder() {
            // DO NOTHING
        }

        public DefaultHolder(ConstructorMarker marker) {
            this();
        }
    }

    public static final DefaultHolder DEFAULT_HOLDER = new DefaultHolder(null);

    /**
     * Counter shared by all factory instances; each new factory takes the next number.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);

    /**
     * The number of threads created by this factory so far.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    /**
     * The thread group that every created thread is placed in.
     */
    private final ThreadGroup group;

    /**
     * The name prefix of created threads; the thread sequence number is appended to it.
     */
    private final String namePrefix;

    public NamedThreadFactory(String prefix) {
        Checks.checkNotNullParameter(prefix, StringDecoder.decode(""));

        SecurityManager securityManager = System.getSecurityManager();
        ThreadGroup groupInstance;
        String groupMessage;
        if (securityManager != null) {
            groupInstance = securityManager.getThreadGroup();
            groupMessage = "";
        } else {
            Thread currentThread = Thread.currentThread();
            Checks.checkNotNull(currentThread, StringDecoder.decode(""));
            groupInstance = currentThread.getThreadGroup();
            groupMessage = "";
        }

        Checks.checkNotNull(groupInstance, StringDecoder.decode(groupMessage));
        this.group = groupInstance;
        this.namePrefix = String.valueOf(prefix) + StringDecoder.decode("") + poolNumber.getAndIncrement() + StringDecoder.decode("");
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Checks.checkNotNullParameter(runnable, StringDecoder.decode(""));

        Thread thread = new Thread(this.group, runnable, this.namePrefix + threadNumber.getAndIncrement(), 0);

        // Ensure that thread's "daemon" property is "false".
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        // Ensure that thread's priority is normal or default.
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }

        return thread;
    }
}
