/*
 * When run, wraps itself in a new PostTaskRunnable and passes it to client.service.A_().ccc.
 */
package app.tracking;

final class PostTask implements Runnable {
    final SchedulerClient client;
    long timestamp;

    PostTask(SchedulerClient client, long timestamp) {
        this.client = client;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.client.service.A_().ccc(new PostTaskRunnable(this));
    }
}
