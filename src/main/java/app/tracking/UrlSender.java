/*
 * Sends tracking URLs as GET requests through one shared OkHttp client with 15-second connect and
 * read timeouts. enqueueUrlWithParams adds the parameters to the query, then send enqueues the
 * call. A network failure is retried with a growing delay until MAX_ATTEMPTS is reached.
 * mainHandler carries both the retries and the callback, so onStatus and onGiveUp run on the main
 * thread. sendUrl and sendUrlWithParams send once and pass no callback.
 */
package app.tracking;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the ads' tracking and report URLs (impressions, clicks, video events, reward requests) as GET requests,
 * with the given parameters added to the query.
 */
public final class UrlSender {

    /**
     * Attempts are counted from 1, so this allows the first send plus two retries.
     */
    private static final int MAX_ATTEMPTS = 3;
    /**
     * The wait grows with the attempt number: 2000 ms after attempt 1, 4000 ms after attempt 2.
     */
    private static final long RETRY_DELAY_MS = 2000L;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told how the request ended: the HTTP status, or onGiveUp() once every attempt failed. */
    public abstract static class Callback2 {
        public abstract void onStatus(int code);

        public abstract void onGiveUp();
    }

    private UrlSender() {
    }

    /** Sends the URL once; the answer is not looked at. */
    public static void sendUrlWithParams(String url, Map<String, String> params) {
        enqueueUrlWithParams(url, params, null);
    }

    public static void sendUrl(String url, Map<String, String> params) {
        sendUrlWithParams(url, params);
    }

    /** Sends the URL, retrying on network failure, and reports the outcome to the callback on the main thread. */
    public static void enqueueUrlWithParams(String url, Map<String, String> params, Callback2 callback) {
        // A null or empty URL sends nothing, and the callback is never called, not even onGiveUp.
        if (url == null || url.length() == 0) {
            return;
        }
        final Request request;
        // The builder throws on a URL that OkHttp cannot parse; the callback then gets onGiveUp
        // without any attempt being made.
        try {
            request = new Request.Builder().url(withParams(url, params)).get().build();
        } catch (Exception e) {
            AppLog2.logError(e);
            if (callback != null) {
                callback.onGiveUp();
            }
            return;
        }
        send(request, callback, 1);
    }

    private static void send(final Request request, final Callback2 callback, final int attempt) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog2.logError(e);
                // Only transport failures arrive here; an HTTP error status such as 500 goes to
                // onResponse and is not retried.
                if (attempt < MAX_ATTEMPTS) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            send(request, callback, attempt + 1);
                        }
                    }, RETRY_DELAY_MS * attempt);
                } else if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onGiveUp();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                // Only the status code is needed, so the body is never read and closing releases
                // the connection.
                response.close();
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStatus(code);
                        }
                    });
                }
            }
        });
    }

    private static String withParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
