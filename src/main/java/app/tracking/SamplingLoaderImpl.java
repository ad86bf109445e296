package app.tracking;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SamplingLoaderImpl implements BatteryService {
    private Context context;
    private EventSink2 sink;
    private ProcessInfo provider;
    private String processName;
    private long startTime;
    private ExecutorService executor;

    public SamplingLoaderImpl(Context context, EventSink2 sink, ProcessInfo provider) {
        this.context = context;
        this.sink = sink;
        this.provider = provider;

        processName = provider.getProcessName();
        startTime = provider.getTimeMillis();
        executor = Executors.newSingleThreadExecutor();

        start();
    }

    public void start() {
        LoadTask task = new LoadTask();
        task.executeOnExecutor(executor);
    }

    class LoadTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object[] data) {
            // get stored events
            List<MessageFactory.Message2> events = EventStore.queryEvents(context, startTime, processName);

            // send out
            if (events != null) {
                for (MessageFactory.Message2 msg : events) {
                    sink.report(msg.getKey(), msg.toMap());
                }
                // clear stored events
                EventStore.deleteEvents(context, startTime, processName);
            }
            return null;
        }
    }
}
