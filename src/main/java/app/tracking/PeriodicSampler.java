/*
 * Runs forever on its own thread, sampling SystemClock.elapsedRealtime. For each sample it stores,
 * under per-process keys from SessionTracker5.buildKey, the time since the tracker's start and the
 * sample itself. When consecutive samples are more than 180 seconds apart, it adds the gap to one
 * counter and 1 to another. The sleep grows with uptime: 1 s for the first minute, 5 s until five
 * minutes, then 60 s.
 */
package app.tracking;

import android.os.SystemClock;

final class PeriodicSampler implements Runnable {

    public static final PeriodicSampler INSTANCE = new PeriodicSampler();

    @Override
    public final void run() {
        // Seeded before the loop, so the first gap measured is only the time until the first
        // sample.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        while (true) {
            long currentElapsed = SystemClock.elapsedRealtime();
            PrefStore prefStore4 = SessionTracker5.access$getCache$p(SessionTracker5.INSTANCE);
            if (prefStore4 == null) {
                Checks.throwNpe();
            }
            // startTime may be the value startMonitoring restored from the cache, so this duration
            // can span a quick restart.
            prefStore4.putLong7(SessionTracker5.access$buildKey(SessionTracker5.INSTANCE, StringDecoder.decode(""), SessionTracker5.INSTANCE.getProcessName()), currentElapsed - SessionTracker5.INSTANCE.getStartTime());
            PrefStore prefStore42 = SessionTracker5.access$getCache$p(SessionTracker5.INSTANCE);
            if (prefStore42 == null) {
                Checks.throwNpe();
            }
            prefStore42.putLong7(SessionTracker5.access$buildKey(SessionTracker5.INSTANCE, StringDecoder.decode(""), SessionTracker5.INSTANCE.getProcessName()), currentElapsed);
            // Gaps of more than 180 s between samples are summed up and counted.
            if (currentElapsed - elapsedRealtime > (long) 180000) {
                PrefStore prefStore43 = SessionTracker5.access$getCache$p(SessionTracker5.INSTANCE);
                if (prefStore43 == null) {
                    Checks.throwNpe();
                }
                // Example: a sample at 400000 ms that follows one at 100000 ms adds 300000 to the
                // gap total and 1 to the count.
                prefStore43.addLong(SessionTracker5.access$buildKey(SessionTracker5.INSTANCE, StringDecoder.decode(""), SessionTracker5.INSTANCE.getProcessName()), currentElapsed - elapsedRealtime);
                PrefStore prefStore44 = SessionTracker5.access$getCache$p(SessionTracker5.INSTANCE);
                if (prefStore44 == null) {
                    Checks.throwNpe();
                }
                prefStore44.addLong(SessionTracker5.access$buildKey(SessionTracker5.INSTANCE, StringDecoder.decode(""), SessionTracker5.INSTANCE.getProcessName()), 1L);
            }
            try {
                // Example: 90000 ms after startTime the difference is under 300000, so the thread
                // sleeps 5 s.
                if (currentElapsed - SessionTracker5.INSTANCE.getStartTime() < (long) 60000) {
                    Thread.sleep(1000L);
                } else if (currentElapsed - SessionTracker5.INSTANCE.getStartTime() < (long) 300000) {
                    Thread.sleep(5000L);
                } else {
                    Thread.sleep(60000L);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Updated after sleeping, so the next gap covers the sleep plus any delay beyond it.
            elapsedRealtime = currentElapsed;
        }
    }
}
