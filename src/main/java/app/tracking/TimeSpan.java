/*
 * Plain holder of start, stop and duration values; nothing here derives duration from the other
 * two.
 */
package app.tracking;

/**
 * 时间差
 */
public class TimeSpan {
    public long start;

    public long stop;

    public long duration;

    @Override
    public String toString() {
        return StringDecoder.decode("") + start + StringDecoder.decode("") + stop + StringDecoder.decode("") + duration + "}";
    }
}
