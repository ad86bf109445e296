/*
 * Provides one shared pair of Retrofit `Api` instances for the tracking uploads, each built on its
 * own OkHttp client. Every getter first re-reads the SSL trust settings, then makes sure its
 * client exists, then checks the server base URL, and only then reuses or builds the API. A
 * changed socket factory drops both clients and both APIs. A changed base URL drops only the APIs.
 * Both clients come from the same builder and share one connection pool, so their settings are
 * identical.
 */
package app.tracking;

import com.nip.i.Api;
import com.nip.p.TrustMeta;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Created lazily by `ensureDefaultClient` and set back to null by `applySslConfig` when the
     * socket factory changes.
     */
    private OkHttpClient defaultClient;

    private OkHttpClient trustClient;

    /**
     * The last base URL seen by `refreshBaseUrl`, kept only for comparison; Retrofit reads the URL
     * from `ServerConfig` again when it builds an API.
     */
    private String baseUrl = "";
    private Api defaultApi;

    private Api trustApi;

    private SSLSocketFactory sslSocketFactory = null;
    private TrustManager trustManager = null;

    /**
     * Created once in the private constructor and handed to every client `buildClient` makes, so
     * rebuilt clients keep reusing pooled connections.
     */
    private ConnectionPool connectionPool;

    private ApiClient() {
        // The pool keeps at most 15 idle connections, each for up to 5 minutes.
        if (connectionPool == null) connectionPool = new ConnectionPool(15, 5, TimeUnit.MINUTES);
    }

    /**
     * Holder idiom: the singleton is created on the first `getInstance` call, and class
     * initialization makes that creation happen once.
     */
    static class InstanceHolder {
        private static ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Sets 7-second connect and read timeouts, gzip handling and connection retry. The custom SSL
     * factory is applied only when a factory exists and the trust manager is an
     * `X509TrustManager`; otherwise the platform default is used.
     */
    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .addInterceptor(new GzipInterceptor())
                .retryOnConnectionFailure(true);

        if (sslSocketFactory != null && trustManager instanceof X509TrustManager)
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManager);

        builder.connectionPool(connectionPool);
        return builder.build();
    }

    /**
     * The order of steps matters. `applySslConfig` can null the client, so `ensureDefaultClient`
     * must run after it, and `refreshBaseUrl` can null the API, so the cache check must come last.
     */
    public Api getDefaultApi() throws Exception {
        applySslConfig();
        ensureDefaultClient();
        refreshBaseUrl();

        if (defaultApi != null) return defaultApi;

        defaultApi = new Retrofit.Builder()
                .client(defaultClient)
                .baseUrl(ServerConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);

        return defaultApi;
    }

    /**
     * Follows the same sequence as `getDefaultApi` but caches into the trust-side client and API
     * fields.
     */
    public Api getTrustApi() throws SSLException {
        applySslConfig();
        ensureTrustClient();
        refreshBaseUrl();

        if (trustApi != null) return trustApi;

        trustApi = new Retrofit.Builder()
                .client(trustClient)
                .baseUrl(ServerConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);

        return trustApi;
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads from each
     * building a client.
     */
    private void ensureDefaultClient() {
        if (defaultClient == null) {
            synchronized (ApiClient.this) {
                if (defaultClient == null) {
                    defaultClient = buildClient();
                }
            }
        }
    }

    private void ensureTrustClient() {
        if (trustClient == null) {
            synchronized (ApiClient.this) {
                if (trustClient == null) {
                    trustClient = buildClient();
                }
            }
        }
    }

    // Rebuilds the clients, and the APIs built on them, when the socket factory changes
    private void applySslConfig() throws SSLException {
        // A socket factory is created on every call, so each API request re-evaluates the current
        // trust metadata.
        TrustMeta trustMeta = Config2.getService().getTrustMeta();
        SSLSocketFactory newFactory = SslSocketFactories.createSocketFactory(trustMeta, true);
        // Nothing changes when neither the new nor the current factory exists, or when the new one
        // equals the current one. If the new factory is null but one was set before, the fields
        // are still reset, and the clients are rebuilt later without the custom SSL.
        if (newFactory == null && sslSocketFactory == null) return;
        if (newFactory != null && newFactory.equals(sslSocketFactory)) return;

        sslSocketFactory = newFactory;
        trustManager = SslSocketFactories.getTrustManager(trustMeta);
        // Only the references are dropped here; `ensureDefaultClient` and `ensureTrustClient`
        // rebuild the clients on the next API request.
        defaultClient = null;
        trustClient = null;
        defaultApi = null;
        trustApi = null;
    }

    private void refreshBaseUrl() {
        String newBaseUrl = ServerConfig.getBaseUrl();
        // The clients do not depend on the URL, so only the two APIs are discarded and rebuilt
        // against the new base URL.
        if (!baseUrl.equals(newBaseUrl)) {
            baseUrl = newBaseUrl;
            defaultApi = null;
            trustApi = null;
        }
    }
}
