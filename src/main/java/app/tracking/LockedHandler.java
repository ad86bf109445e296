/*
 * Wraps an Android Handler so that a posted Runnable can be removed later by passing the original
 * Runnable, even though the Handler only holds a wrapper. Each post wraps the Runnable in a
 * TaskNode linked into a lock-guarded doubly linked list anchored at head. The Handler gets the
 * node's ScheduledTask, which refers to the Runnable and node only weakly, so the list keeps them
 * reachable until they run or are removed. Running a task unlinks its node first. Messages bypass
 * the list and reach the optional Callback, which the Handler holds weakly.
 */
package app.tracking;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockedHandler {
    public LockedHandler() {
        this.callback = null;
        // The no-argument Handler binds to the Looper of the constructing thread, so this object
        // must be built on a thread with a Looper, and all posted work runs there.
        this.handler = new CallbackHandler();
    }

    public LockedHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        // The Handler gets only a weak reference; the callback field keeps the callback strongly
        // reachable for as long as this object lives.
        this.handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    // Links the runnable into the node list so it can later be found and removed.
    private ScheduledTask wrapRunnable(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else {
            // The node holds the Runnable strongly, and being linked from head keeps the node
            // alive while the Handler holds only the weak wrapper.
            TaskNode node = new TaskNode(this.lock, runnable);
            // The new node becomes head's prev, so the newest node always sits right next to head
            // and older ones lie further along the prev links.
            this.head.insertAfter(node);
            return node.task;
        }
    }

    public final boolean post(@NonNull Runnable runnable) {
        ScheduledTask scheduledTask = this.wrapRunnable(runnable);
        // The Handler receives the wrapper, not the caller's Runnable, so removal has to go
        // through removeCallbacks here rather than on the Handler directly.
        return this.handler.post(scheduledTask);
    }

    public final boolean postDelayed(Runnable runnable, long delayed) {
        ScheduledTask scheduledTask = this.wrapRunnable(runnable);
        return this.handler.postDelayed(scheduledTask, delayed);
    }

    public final void removeCallbacks(Runnable runnable) {
        // Each call removes only the newest matching node, because the walk starts at head.prev; a
        // Runnable posted twice needs two calls.
        ScheduledTask scheduledTask = this.head.removeRunnable(runnable);
        // null means the Runnable already ran, was already removed, or was never posted through
        // this object.
        if (scheduledTask != null) {
            this.handler.removeCallbacks(scheduledTask);
        }

    }

    public final boolean sendMessage(Message msg) {
        return this.handler.sendMessage(msg);
    }

    public final void removeCallbacksAndMessages(Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    /**
     * One lock shared by head and every node guards all link changes.
     */
    private Lock lock = new ReentrantLock();
    private final CallbackHandler handler;
    private final Handler.Callback callback;
    /**
     * Sentinel with no Runnable; removeRunnable starts from its prev, so it is never matched or
     * unlinked.
     */
    final LockedHandler.TaskNode head = new LockedHandler.TaskNode(lock, null);

    /**
     * The weak references mean a queued task alone does not keep its node or Runnable alive.
     */
    static class ScheduledTask implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<LockedHandler.TaskNode> nodeRef;

        ScheduledTask(WeakReference<Runnable> runnableRef, WeakReference<LockedHandler.TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = (Runnable)this.runnableRef.get();
            LockedHandler.TaskNode runnableNode = (LockedHandler.TaskNode)this.nodeRef.get();
            // Unlinking before running means a removeCallbacks call from inside the Runnable no
            // longer finds it; a collected node or Runnable is simply skipped.
            if (runnableNode != null) {
                runnableNode.unlink();
            }

            if (runnable != null) {
                runnable.run();
            }

        }
    }

    static class TaskNode {
        @Nullable
        LockedHandler.TaskNode prev;
        @Nullable
        LockedHandler.TaskNode next;
        @NonNull
        final Runnable runnable;
        @NonNull
        Lock lock;
        @NonNull
        final LockedHandler.ScheduledTask task;

        public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task = new LockedHandler.ScheduledTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Splices the node out between its neighbours and clears its links; on a node that is
         * already unlinked both links are null, so nothing changes.
         */
        public LockedHandler.ScheduledTask unlink() {
            this.lock.lock();

            try {
                if (this.next != null) {
                    this.next.prev = this.prev;
                }

                if (this.prev != null) {
                    this.prev.next = this.next;
                }

                this.next = this.prev = null;
            } finally {
                this.lock.unlock();
            }

            return this.task;
        }

        /**
         * Places node between this and this.prev: if head has prev P, the result is P <-> node <->
         * head.
         */
        public void insertAfter(@NonNull LockedHandler.TaskNode node) {
            this.lock.lock();

            try {
                if (this.prev != null) {
                    this.prev.next = node;
                }

                node.prev = this.prev;
                this.prev = node;
                node.next = this;
            } finally {
                this.lock.unlock();
            }

        }

        @Nullable
        public LockedHandler.ScheduledTask removeRunnable(Runnable runnable) {
            // Matching is by identity, not equals; the nested unlink takes the same ReentrantLock
            // again on this thread, which a reentrant lock permits.
            this.lock.lock();

            try {
                LockedHandler.TaskNode curr;
                for(curr = this.prev; curr != null; curr = curr.prev) {
                    if (curr.runnable == runnable) {
                        LockedHandler.ScheduledTask task = curr.unlink();
                        return task;
                    }
                }
            } finally {
                this.lock.unlock();
            }

            return null;
        }
    }

    static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        CallbackHandler() {
            this.callbackRef = null;
        }

        CallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A message is dropped when no callback was given or the callback has been
            // garbage-collected.
            if (this.callbackRef != null) {
                Callback callback = (Callback)this.callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }

            }
        }
    }
}
