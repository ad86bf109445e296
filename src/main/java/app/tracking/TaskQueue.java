/*
 * Runs Task2 tasks one at a time in the order they were added. enqueueTask stores a task, and the
 * next task starts only after the current one reports back through onTaskComplete.
 */
package app.tracking;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements Task2.TaskListener {
   private Task2 currentTask = null;
   private final ThreadPoolExecutor executor;
   private final BlockingQueue<Runnable> workQueue;
   private final ArrayDeque<Task2> pendingTasks = new ArrayDeque<>();

   public TaskQueue() {
      this.workQueue = new LinkedBlockingQueue<>();
      // One core and one maximum thread. The 1-second keep-alive only affects threads above the
      // core size, so the single thread stays.
      this.executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, this.workQueue);
   }

   private void runNext() {
      this.currentTask = this.pendingTasks.poll();
      if (this.currentTask != null) {
         this.currentTask.execute(this.executor);
      }
   }

   @Override
   public void onTaskComplete(Task2 task) {
      this.currentTask = null;
      // Clearing currentTask lets runNext take the next task. On an empty deque currentTask stays
      // null, so the next enqueueTask starts its task at once.
      this.runNext();
   }

   public void enqueueTask(Task2 task) {
      task.setListener(this);
      this.pendingTasks.add(task);
      // Starts the task immediately only when idle. Otherwise it waits for the current task's
      // completion callback.
      if (this.currentTask == null) {
         this.runNext();
      }
   }
}
