package app.tracking;

/**
 * use http send the data
 */
public class RetrofitUploader implements ResultCallback3 {
    @Override
    public void onResult(String info, String data, TrackListener listener) {
        SamplingHttp.sendSamplingData(info, data, listener);
    }
}
