package app.tracking;

/**
 * Hands work to a worker: PostTask posts through service.A_().ccc(...) and the posted
 * PostTaskRunnable records its time here on the worker.
 */
final class SchedulerClient {
    final Service service;
    private volatile long lastPostedAt;

    SchedulerClient(Service service) {
        this.service = service;
    }

    void onPosted(long timestamp) {
        lastPostedAt = timestamp;
    }

    /** Gives access to the worker. */
    interface Service {
        Worker A_();
    }

    /** Runs posted work in order on its own thread. */
    interface Worker {
        void ccc(Runnable task);
    }
}
