/*
 * Runs without end on the thread started by ProcessStats, writing the process uptime into the
 * shared store on every pass. It sleeps 1, 5 or 60 seconds, depending on how long the process has
 * been running.
 */
package app.tracking;

import android.os.SystemClock;

final class SampleLoop implements Runnable {
    @Override public final void run() {
        long lastTimestamp = SystemClock.elapsedRealtime();
        while (true) {
            long now = SystemClock.elapsedRealtime();
            // Overwrites the uptime key with the milliseconds elapsed since startTimeMs.
            ProcessStats.getStatsStore(ProcessStats.INSTANCE).putLong7(ProcessStats.formatKeyOf(ProcessStats.INSTANCE, StringDecoder.decode(""),  ProcessStats.INSTANCE.getProcessName()),
            now - ProcessStats.INSTANCE.getStartTimeMs());
            long duration = now - lastTimestamp;
            // The longest sleep is 60 s, so a gap above 180000 ms is far longer than any sleep;
            // the gap is added to one counter and another counter is incremented by one.
            if (duration >  180000) {

                ProcessStats.getStatsStore(ProcessStats.INSTANCE).addLong(ProcessStats.formatKeyOf(ProcessStats.INSTANCE, StringDecoder.decode(""), ProcessStats.INSTANCE.getProcessName()), duration);

                ProcessStats.getStatsStore(ProcessStats.INSTANCE).addLong(ProcessStats.formatKeyOf(ProcessStats.INSTANCE, StringDecoder.decode(""), ProcessStats.INSTANCE.getProcessName()), 1);
            }

            try {
                // For example, at 90 s of uptime the second branch applies, and the next pass
                // comes about 5 s later.
                if (now - ProcessStats.INSTANCE.getStartTimeMs() <  60000) {
                    // 当前进程启动后 1 分钟内, 每隔 1 秒记录
                    Thread.sleep(1000);
                } else if (now - ProcessStats.INSTANCE.getStartTimeMs() <  300000) {
                    // 当前进程启动后 5 分钟, 每隔 5 秒记录
                    Thread.sleep(5000);
                } else {
                    // 每隔 60 秒记录
                    Thread.sleep(60000);
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop carries on.
                e.printStackTrace();
            }

            // Uses the time read before the sleep, so the next gap covers the sleep plus the store
            // writes.
            lastTimestamp = now;
        }
    }

    public static final SampleLoop INSTANCE = new SampleLoop();
}
