/*
 * Runs forever on its own thread, writing the current wall-clock time into the session tracker's
 * preference cache about once per second.
 */
package app.tracking;

final class HeartbeatTask implements Runnable {

    public static final HeartbeatTask INSTANCE = new HeartbeatTask();

    @Override
    public final void run() {
        while (true) {
            PrefStore prefStore4 = SessionTracker5.access$getCache$p(SessionTracker5.INSTANCE);
            if (prefStore4 == null) {
                Checks.throwNpe();
            }
            prefStore4.putLong7(StringDecoder.decode(""), System.currentTimeMillis());
            // The loop has no exit: a failed sleep is printed and the next write follows at once.
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
