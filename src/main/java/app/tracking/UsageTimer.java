/*
 * Runs forever on a thread that Reporter starts once. On each tick it stores the uptime since
 * Reporter's startElapsed under a key for this process. When the time since the last tick exceeds
 * 180000 ms, it adds that gap to one key and 1 to another. The sleep grows from 100 ms to 60 s as
 * uptime increases.
 */
package app.tracking;

import android.os.SystemClock;

final class UsageTimer implements Runnable {

    public static final UsageTimer INSTANCE = new UsageTimer();

    private UsageTimer() {
    }

    @Override
    public final void run() {
        long lastTime = SystemClock.elapsedRealtime();

        while (true) {
            long now = SystemClock.elapsedRealtime();
            PrefStore prefs = Reporter.instance.getPrefs();
            if (prefs == null) Checks.throwNpe();
            String key = Reporter.keyFor(Reporter.instance, StringDecoder.decode(""), Reporter.instance.getProcessName());
            // Overwritten on every tick, so the stored value is the latest uptime. It survives the
            // process for reportCounters at the next start.
            prefs.putLong(key, now - Reporter.instance.getStartElapsed());

            // A gap of more than three minutes between ticks is counted separately.
            long delta = now - lastTime;
            // elapsedRealtime counts deep sleep, so a 60 s sleep stretched by a 10-minute suspend
            // gives a delta near 600000, which is added. Normal ticks stay far below the limit.
            if (delta > 180000) {
                PrefStore p2 = Reporter.instance.getPrefs();
                if (p2 == null) Checks.throwNpe();
                p2.addLong(Reporter.keyFor(Reporter.instance, StringDecoder.decode(""), Reporter.instance.getProcessName()), delta);

                PrefStore p3 = Reporter.instance.getPrefs();
                if (p3 == null) Checks.throwNpe();
                p3.addLong(Reporter.keyFor(Reporter.instance, StringDecoder.decode(""), Reporter.instance.getProcessName()), 1L);
            }

            // Poll often right after start, then less and less.
            try {
                // At 5 s uptime it sleeps 100 ms, at 30 s 1000 ms, at 2 min 5000 ms, and after 5
                // min 60000 ms.
                long elapsed = now - Reporter.instance.getStartElapsed();
                if (elapsed < 10000) {
                    Thread.sleep(100L);
                } else if (now - Reporter.instance.getStartElapsed() < 60000) {
                    Thread.sleep(1000L);
                } else if (now - Reporter.instance.getStartElapsed() < 300000) {
                    Thread.sleep(5000L);
                } else {
                    Thread.sleep(60000L);
                }
            } catch (InterruptedException e) {
                // An interrupt only prints and does not end the loop, so this thread cannot be
                // stopped by interruption.
                e.printStackTrace();
            }

            lastTime = now;
        }
    }
}
