/*
 * Singleton that routes task scheduling through one background HandlerThread and runs the tasks on
 * a PriorityThreadPool. enqueue, deferTask and resumeDeferred only post messages. Submitting,
 * parking and releasing tasks all happen in posting order on that single dispatch thread. Deferred
 * tasks wait in pendingTasks until resumeDeferred posts them all again.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class TaskDispatcher {

    private static final String TAG = StringDecoder.decode("");

    private final ExecutorService executor;
    private final Handler handler;

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, PriorityTask> pendingTasks;

    static class DispatchThread extends HandlerThread {
        DispatchThread() {
            super(StringDecoder.decode(""), Process.THREAD_PRIORITY_BACKGROUND);
        }
    }

    static class DispatchHandler extends Handler {

        private final TaskDispatcher dispatcher;

        DispatchHandler(Looper looper, TaskDispatcher taskManager) {
            super(looper);
            this.dispatcher = taskManager;
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 submits msg.obj to the pool, 2 parks it in pendingTasks, and 3
            // releases everything parked; any other code is ignored.
            switch (msg.what) {
                case 1:
                    PriorityTask task = (PriorityTask) msg.obj;
                    dispatcher.runTask(task);
                    break;
                case 2:
                    dispatcher.addPending((PriorityTask) msg.obj);
                    break;
                case 3:
                    dispatcher.runDeferred();
                    break;
            }
        }
    }

    static class InstanceHolder {
        private static TaskDispatcher instance = new TaskDispatcher();
    }

    private TaskDispatcher() {
        DispatchThread handlerThread = new DispatchThread();
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that has not started.
        handlerThread.start();
        handler = new DispatchHandler(handlerThread.getLooper(), this);
        executor = new PriorityThreadPool();

        pendingTasks = new ConcurrentHashMap<>();
    }

    public static TaskDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    public void enqueue(final PriorityTask task) {
        handler.sendMessage(handler.obtainMessage(1, task));
    }

    public void deferTask(final PriorityTask task) {
        handler.sendMessage(handler.obtainMessage(2, task));
    }

    public void resumeDeferred() {
        handler.sendMessage(handler.obtainMessage(3));
    }

    private void runTask(PriorityTask task) {
        // The Future returned by the pool is kept on task.future.
        task.future = executor.submit(task);
    }

    private void addPending(PriorityTask task) {
        // Keyed by the task's own hashCode, so a later task with an equal hash replaces the one
        // already parked.
        pendingTasks.put(task.hashCode(), task);
    }

    private void runDeferred() {
        // Copies and then clears, so any task deferred after this point waits for the next resume.
        // Each copied task is posted again as message 1, runs after messages already queued, and
        // comes in no fixed order.
        Map<Integer, PriorityTask> pending = new HashMap<>(pendingTasks);
        pendingTasks.clear();
        for (Map.Entry<Integer, PriorityTask> entry : pending.entrySet()) {
            enqueue(entry.getValue());
        }
    }
}
