/*
 * Callback that receives a time value on each tick.
 */
package app.tracking;

public interface TimeListener {
    void onTick(long time);
}
