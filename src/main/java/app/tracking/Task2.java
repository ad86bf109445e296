package app.tracking;

import java.util.concurrent.ThreadPoolExecutor;

/** A unit of work that TaskQueue runs one at a time; it tells its listener when it is done. */
public interface Task2 {
    void execute(ThreadPoolExecutor executor);

    void setListener(TaskListener listener);

    interface TaskListener {
        void onTaskComplete(Task2 task);
    }
}
