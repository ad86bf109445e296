package app.tracking;

/**
 * The alarm scheduler {@link ActionScheduler} uses: sets and cancels its broadcast alarms through
 * {@link AlarmScheduler2}.
 */
public class AlarmScheduler extends AlarmScheduler2 {
}
