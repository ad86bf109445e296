/*
 * Callback interface that reports whether a task failed or succeeded.
 */
package app.tracking;

public interface TaskCallback {

    void onFailure();

    void onSuccess();
}
