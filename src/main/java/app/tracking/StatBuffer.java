package app.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds SSP statistic reports that were queued with addInBuffer() until the next flush, which
 * sends them (flush runs when an ad is shown).
 */
public final class StatBuffer {
    public static final StatBuffer instance = new StatBuffer();
    public static final StatBuffer buffer = instance;

    private final List<SspStatistic> pending = new ArrayList<>();

    private StatBuffer() {
    }

    public void add(SspStatistic statistic) {
        if (statistic == null) {
            return;
        }
        synchronized (pending) {
            pending.add(statistic);
        }
    }

    public void flush() {
        List<SspStatistic> toSend;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            toSend = new ArrayList<>(pending);
            pending.clear();
        }
        for (SspStatistic statistic : toSend) {
            statistic.sendSSP();
        }
    }
}
