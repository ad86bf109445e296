package app.tracking;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.gardavio.android.sampling.http.SamplingDataService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SamplingHttp {
    private static Retrofit retrofit;
    private static SamplingDataService service;
    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            IdentityProvider config = SamplingHub.getInstance().getConfig();

            if (config == null || TextUtils.isEmpty(config.getDeviceId())) {
                return null;
            }

            retrofit = new Retrofit.Builder()
                    .baseUrl(config.getDeviceId())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }
    private static SamplingDataService getService() {
        if (service == null) {
            Retrofit r = getRetrofit();
            if (r != null) {
                service = r.create(SamplingDataService.class);
            }
        }

        return service;
    }

    private static ExecutorService executor;
    private static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public static final String DISABLED_MESSAGE = StringDecoder.decode("");
    public static final String FAILURE_MESSAGE = StringDecoder.decode("");
    public static final String SUCCESS_MESSAGE = StringDecoder.decode("");
    public static final String UNKNOWN_ERROR_MESSAGE = StringDecoder.decode("");
    public static final String NETWORK_ERROR_MESSAGE = StringDecoder.decode("");
    private static final String TAG = SamplingHttp.class.getSimpleName();

    public static void sendSamplingData(String info, String data, TrackListener listener) {
        if (info == null || data == null || listener == null) {
            return;
        }

        SamplingHub hub = SamplingHub.getInstance();
        if (!hub.isReady()) {
            listener.onStatus(DISABLED_MESSAGE, 0, 0);
            return;
        }

        PostTask task = new PostTask(info, data, listener);
        task.executeOnExecutor(getExecutor());
    }

    static class PostTask extends AsyncTask<Object, Object, Object> {
        private String type;
        private String info;
        private TrackListener callback;

        private String message;
        private int statusCode = 0;
        private int errorCode = 0;
        SamplingConfig result;

        public PostTask(String type, String info, TrackListener callback) {
            this.type = type;
            this.info = info;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object[] data) {
            return postData(data);
        }

        protected Boolean postData(Object... args) {
            IdentityProvider c = SamplingHub.getInstance().getConfig();

            if (c == null || TextUtils.isEmpty(c.getInstallId())) {
                message = UNKNOWN_ERROR_MESSAGE;
                return false;
            }

            // build url
            String url = String.format(StringDecoder.decode(""), c.getInstallId());

            // create payload
            SamplingPayload payload = null;
            try {
                payload = SamplingPayload.create(type, info);
            } catch (Throwable ignore2) {
            }
            if (payload == null) {
                message = UNKNOWN_ERROR_MESSAGE;
                return false;
            }

            // get retrofit service
            Call<ApiResponse> call = null;
            try {
                SamplingDataService service = getService();
                if (service == null) {
                    message = UNKNOWN_ERROR_MESSAGE;
                    return false;
                }

                call = service.postSamplingData(url, payload);
            } catch (Throwable ignore2) {
            }
            if (call == null) {
                message = UNKNOWN_ERROR_MESSAGE;
                return false;
            }

            // do it
            try {
                Response<ApiResponse> response = call.execute();

                if (response != null) {
                    message = response.message();
                    statusCode = response.code();

                    // make sure success
                    if (!(response.isSuccessful())) return false;

                    // get body
                    ApiResponse body = response.body();
                    if (body == null) return false;

                    // get error code
                    errorCode = body.errorCode;
                    if (errorCode != 0) return false;

                    // get result
                    result = body.getParsedData();

                    return true;
                } else {
                    return false;
                }
            } catch (Throwable e) {
                message = e.getMessage();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);

            boolean ret = (boolean) object;

            if (ret) {
                callback.onEvent(result);
            } else {
                callback.onStatus(message, statusCode, errorCode);
            }
        }
    }
}
