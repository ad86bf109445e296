package app.tracking;

/**
 * One install/referrer observation: the channel it came from, the package it concerns and when it
 * was recorded (ms since the epoch). TrackingCodec stores it as text.
 */
public class InstallRecord {
    public final String channel;
    public final String packageName;
    public final long recordedAt;

    public InstallRecord(String channel, String packageName, long recordedAt) {
        this.channel = channel;
        this.packageName = packageName;
        this.recordedAt = recordedAt;
    }
}
