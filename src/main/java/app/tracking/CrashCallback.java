/*
 * Receives a CrashReport built for an uncaught exception on a thread.
 */
package app.tracking;

public interface CrashCallback {
    void onCrash(CrashReport report);
}
