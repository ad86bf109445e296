package app.tracking;

import android.content.Context;

import org.json.JSONObject;

public class SamplingServiceImpl implements EventSink3 {
    public EventSink3 setContext(Context context) {
        SamplingHub.getInstance().setContext(context);
        return this;
    }

    @Override
    public EventSink3 withIdentity(IdentityProvider config) {
        SamplingHub.getInstance().setConfig(config);
        return this;
    }

    @Override
    public EventSink3 withPayload(SampleListener listener) {
        SamplingHub.getInstance().setListener(listener);
        return this;
    }

    @Override
    public void onEvent(String info, JSONObject data) {
        if (info == null || data == null) {
            return;
        }

        SamplingHub.getInstance().onEvent(info, data);
    }
}
