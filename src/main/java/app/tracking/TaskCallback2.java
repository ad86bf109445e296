/*
 * Single-method callback that signals readiness and carries no data.
 */
package app.tracking;

public interface TaskCallback2 {
    void onReady();
}
