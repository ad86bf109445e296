/*
 * Runnable singleton that asks the VM to run garbage collection.
 */
package app.tracking;

final class GcRunner implements Runnable {
    public static final GcRunner INSTANCE = new GcRunner();

    @Override
    public final void run() {
        System.gc();
    }
}
