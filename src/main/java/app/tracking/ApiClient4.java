/*
 * Builds Retrofit instances that all share one OkHttp client, which has 15-second connect, read
 * and write timeouts and an interceptor that adds the session's token. createRetrofit pairs that
 * client with the caller's base URL, a Gson converter and an RxJava2 call adapter. The interceptor
 * reads SessionHolder on each request, so a token set or cleared later also applies to calls made
 * through Retrofits built earlier.
 */
package app.tracking;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances of the game API: Gson bodies, RxJava2 Observables, and an OkHttp
 * client that puts the session's login token on every request.
 */
public final class ApiClient4 {
    public static final ApiClient4 INSTANCE = new ApiClient4();

    public static final String TOKEN_HEADER = "Auth-Token";

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(new TokenInterceptor())
            .build();

    private ApiClient4() {
    }

    public final Retrofit createRetrofit(String baseUrl) {
        Checks.checkNotNullParameter(baseUrl, "baseUrl");
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(this.client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static final class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Session session = SessionHolder.getSession();
            String token = session == null ? null : session.getToken();
            // With no session, a null token or an empty token, the request goes out unchanged;
            // header() replaces any Auth-Token already on the request rather than adding a second
            // one.
            if (token != null && token.length() != 0) {
                request = request.newBuilder().header(TOKEN_HEADER, token).build();
            }
            return chain.proceed(request);
        }
    }
}
