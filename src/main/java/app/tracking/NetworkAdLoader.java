/*
 * Runs an ad request off the main thread and reports one result through the base class. onEvent
 * arms a main-thread timeout, records the token and app id in ResultCache, and submits a
 * RequestRunnable to a shared pool. The runnable builds the request, fetches the response text and
 * parses it, turning a non-zero code or any exception into an AdError2. Whichever of the timeout
 * and the runnable calls notify first decides the outcome, because the base class drops later
 * calls.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkAdLoader extends AbstractAdLoader2 {
    private MessageSender logger;
    /**
     * Raw response text, written by the worker thread; on failure it is also saved to ResultCache.
     */
    private String response;
    private Future future;
    /**
     * Runs on the main handler after timeout ms; if no result has been reported yet, it interrupts
     * the worker and reports a network timeout.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isFinished()) {
                return;
            }
            if (future != null) {
                future.cancel(true);
            }
            /** 由于某些原因没有及时返回 */
            notifyError(new AdException(AdError2.ERROR_NETWORK_TIMEOUT));
        }
    };
    /**
     * Shared by all loaders: no core threads, at most 10, and idle threads end after 60 s. The
     * SynchronousQueue keeps no backlog, so an 11th concurrent submit is rejected and onEvent
     * reports the pool as full.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(0, 10, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());


    public NetworkAdLoader(Context context) {
        super(context);
    }

    /**
     * Returns whatever HttpUtil.getString yields for the endpoint URL and the request's
     * parameters; run() treats it as the response body and maps its IOException to a network
     * error.
     */
    protected String buildUrl(AdRequest2 request) throws IOException {
        /** 统一广告请求处理参数构建时 */
        Map<String, String> params = request.getParams();
        String url = UrlBuilder.create(StringDecoder.decode(""));
        url = HttpUtil.getString(url, params);
        return url;
    }

    @Override
    public void onEvent(String url, String appId, String secretToken, String userAgent) {
        // A new logger for each request; the worker thread reads this field, so it is set before
        // the task is submitted.
        this.logger = new MessageSender(NetworkAdLoader.class.getSimpleName());
        if (timeout > 0) {
            // Removing first keeps repeat calls from leaving two timeouts pending on the handler.
            handler.removeCallbacks(this.timeoutTask);
            handler.postDelayed(this.timeoutTask, this.timeout);//经过指定的时间后，回调这个timeoutTask
        }
        RequestRunnable runnable = new RequestRunnable(url, appId, secretToken, userAgent);
        try {
            // Stored under the secret token before submitting, so the entry exists even when
            // submit throws.
            ResultCache.getInstance().put(secretToken, appId);
            this.future = NetworkAdLoader.executor.submit(runnable);
        } catch (Exception e) {
            AppLog2.logError(e);
            notifyError(new AdException(AdError2.ERROR_NETWORK_REQUESTPOOL_FULL));
        }
    }

    class RequestRunnable implements Runnable {
        private String url;
        private String appId;
        private String appSecret;
        private String userAgent;

        RequestRunnable(String url, String appId, String appSecret, String userAgent) {
            this.url = url;
            this.appId = appId;
            this.appSecret = appSecret;
            this.userAgent = userAgent;
        }

        @Override
        public void run() {
            AdRequest2 result = AdRequest2.create(context, url, appId, appSecret, userAgent);
            try {
                logger.send(StringDecoder.decode("") + System.currentTimeMillis());
                response = buildUrl(result);

                logger.send(StringDecoder.decode("") + System.currentTimeMillis());
                // A null or empty body is turned into ERROR_NETWORK_SEVER_RETURN_NOT_OK by the
                // catch block below.
                if (TextUtils.isEmpty(response)) {
                    throw new AdException(AdError2.ERROR_NETWORK_SEVER_RETURN_NOT_OK);
                }
                logger.send(StringDecoder.decode("") + System.currentTimeMillis());
                AdResponse5 ad = new AdResponseParser2(appSecret, appId).parseResponse(response);
                logger.send(StringDecoder.decode("") + System.currentTimeMillis());
                // Any non-zero code is mapped with findByCode and rethrown, so the catch block
                // reports that same error.
                if (ad.code != 0) {
                    AdError2 error = AdError2.findByCode(ad.code);
                    throw new AdException(error);
                }
                notifySuccess(ad);
            } catch (Exception e) {
                AppLog2.logError(e);
                // On every failure, the last response text is cached under the secret before the
                // error type is chosen.
                ResultCache.getInstance().setCci(this.appSecret, NetworkAdLoader.this.response);
                AdError2 adError = AdError2.ERROR_PARSE_ERROR;
                // An IOException becomes a network error, an AdException keeps its own error, and
                // anything else, such as a parser exception, stays a parse error.
                if (e instanceof IOException) {
                    logger.send(StringDecoder.decode("") + e);
                    adError = AdError2.ERROR_NETWORK_ERROR;
                } else if (e instanceof AdException) {
                    logger.send(StringDecoder.decode("") + e);
                    adError = ((AdException) e).getError();
                } else {
                    logger.send(StringDecoder.decode("") + e);
                }
                // Dropped by the base class if the timeout has already reported.
                notifyError(new AdException(adError));
            }
        }
    }

}
