/*
 * Builds the process-wide BatteryService as a SamplingLoaderImpl from the context, event sink and
 * a ProcessInfoProvider; each initialize call replaces the previous one.
 */
package app.tracking;

import android.content.Context;

public class Bootstrap {
    private static BatteryService service;

    public static void initialize(Context context, EventSink2 sink) {
        service = new SamplingLoaderImpl(
                context,
                sink,
                new ProcessInfoProvider(context)
        );
    }
}
