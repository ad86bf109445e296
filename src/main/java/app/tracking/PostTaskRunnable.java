package app.tracking;

/** What PostTask posts to the worker: hands the task's time to its client there. */
final class PostTaskRunnable implements Runnable {
    private final PostTask task;

    PostTaskRunnable(PostTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.client.onPosted(task.timestamp);
    }
}
