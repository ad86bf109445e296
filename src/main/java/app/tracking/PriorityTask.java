/*
 * Base for work run on PriorityThreadPool. doWork is the body, priority orders waiting tasks
 * (lower values first), TaskDispatcher stores the Future, and each subclass must define hashCode,
 * which serves as the deferral key.
 */
package app.tracking;

import java.util.concurrent.Future;

public abstract class PriorityTask implements Runnable {

    public int priority;
    public Future<?> future;

    @Override
    public void run() {
        doWork();
    }

    public abstract void doWork();

    @Override
    public abstract int hashCode();
}
