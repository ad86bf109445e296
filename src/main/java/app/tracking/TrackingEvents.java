/*
 * Ordered playback milestone event names, from start to complete, plus progress, as a static
 * array.
 */
package app.tracking;

public class TrackingEvents {
    final public static String[] events = new String[]{
            "start",
            "firstQuartile",
            "midpoint",
            "thirdQuartile",
            "complete",
            "progress"
    };
}
