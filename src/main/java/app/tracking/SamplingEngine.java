package app.tracking;

import android.os.AsyncTask;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SamplingEngine implements JsonCallback {
    private static ExecutorService executor;
    private static final String EMPTY = "";

    private static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    // dependencies
    private SamplingPrefs prefs;
    private EventQueue store;
    private ResultCallback3 uploader;
    private Clock2 clock;

    private SamplingEngine() {
    }

    @Override
    public void onEvent(String info, JSONObject data) {
        if (info == null || data == null) {
            return;
        }
        // sampling control
        if (shouldDrop(info)) {
            return;
        }
        enqueue(info, data);
    }

    private void enqueue(String info, JSONObject data) {
        UploadTask task = new UploadTask(info);
        task.executeOnExecutor(getExecutor(), data);
    }

    private boolean shouldDrop(String info) {
        // get probability
        float ratio = prefs.getRate(info);
        float value = new Random().nextFloat();

        // drop
        return value > ratio;
    }

    class UploadTask extends AsyncTask<JSONObject, Object, Object> {
        private String type;

        @Override
        protected Object doInBackground(JSONObject[] data) {
            return process((JSONObject[]) data);
        }

        public UploadTask(String type) {
            this.type = type;
        }

        protected Object process(JSONObject... collection) {
            try {
                return sendRecords(collection);
            } catch (Throwable e) {
                return null;
            }
        }

        private Object sendRecords(JSONObject... collection) {
            long local_now = clock.now();
            for (JSONObject jsonObject : collection) {
                try {
                    jsonObject.put(StringDecoder.decode(EMPTY), local_now);
                } catch (JSONException e) {}
                store.append(type, jsonObject);
            }

            // check last sync time
            long last_time = prefs.getLastTime(type);
            if (last_time + 1 * 60 * 60 * 1000 > local_now) {
                return null;
            }

            // get stored events
            JSONArray events = store.getEvents(type);
            if (events == null) {
                return null;
            }
            String json_str = null;
            try {
                json_str = events.toString();
            } catch (OutOfMemoryError ignore) {
                store.remove(type);
            }
            if (json_str == null) {
                return null;
            }

            // send request
            final int count = events.length();
            final int length = json_str.length();
            prefs.setLastTime(type, local_now);
            uploader.onResult(type, events.toString(), new TrackListener() {
                @Override
                public void onEvent(SamplingConfig config) {
                    try {
                        // remove sent data
                        store.remove(type);

                        // update config
                        if (config != null && config.rules != null) {
                            for (SamplingConfig.SamplingRule rule : config.rules) {
                                prefs.setRate(rule.ruleType, rule.ratio);
                            }
                        }

                        SampleListener listener = SamplingHub.getInstance().getListener();
                        if (listener != null) {
                            listener.onSent(type, count, length);
                        }
                    } catch (Throwable ignore) {
                    }
                }

                @Override
                public void onStatus(String message, int code, int error) {
                    try {
                        if (length >= 1048576) {
                            store.remove(type);

                            SampleListener listener = SamplingHub.getInstance().getListener();
                            if (listener != null) {
                                listener.onDropped(type, count, length);
                            }
                        }
                    } catch (Throwable ignore) {
                    }
                }
            });

            return null;
        }

    }

    public static class Builder {
        SamplingPrefs prefs;
        EventQueue store;
        ResultCallback3 uploader;
        Clock2 clock;

        public Builder() {
            clock = new SystemClock2();
        }

        public Builder setPrefs(SamplingPrefs prefs) {
            this.prefs = prefs;
            return this;
        }

        public Builder setStore(EventQueue store) {
            this.store = store;
            return this;
        }

        public Builder setUploader(ResultCallback3 uploader) {
            this.uploader = uploader;
            return this;
        }

        public SamplingEngine build() {
            SamplingEngine sampler = new SamplingEngine();
            sampler.prefs = prefs;
            sampler.store = store;
            sampler.uploader = uploader;
            sampler.clock = clock;

            return sampler;
        }
    }

}
