/*
 * Sends one device-info payload as a JSON POST through OkHttp and turns the reply into an
 * ErrorInfo. The constructor builds the HTTP client once, with a socket factory made from the
 * provider's TrustMeta when one can be created. post2 calls buildBody, sends the request
 * synchronously and hands any response to parseResponse. A token returned in a response header is
 * saved in PrefStore3 and also returned inside the ErrorInfo. Because post2 calls execute() on the
 * calling thread, it blocks until the exchange ends.
 */
package app.tracking;

import android.text.TextUtils;
import android.util.Log;

import com.nip.p.TrustMeta;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient2 {
    private static final String endpointFormat = StringDecoder.decode("");
    private static final String codeKey = StringDecoder.decode("");
    /**
     * A nonzero value makes post2 send sessionToken as a header and is also passed to
     * buildPayload; zero sends no session header.
     */
    private final int useSession;
    private final String sessionToken;
    private final AppConfigProvider payloadProvider;
    private final OkHttpClient httpClient;

    public ApiClient2(int useSession, AppConfigProvider payloadProvider, String token) {
        this.useSession = useSession;
        this.sessionToken = token;
        this.payloadProvider = payloadProvider;
        TrustMeta trustConfig = payloadProvider.getTrustMeta();

        // Stays null when creating the factory throws SSLException, and the client then uses
        // OkHttp's default TLS setup.
        SSLSocketFactory socketFactory = null;
        try {
            socketFactory = SslSocketFactories.createSocketFactory(trustConfig, true);
        } catch (SSLException e) {
            e.printStackTrace();
        }

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (socketFactory == null) {
            this.httpClient = clientBuilder.build();
        } else {
            TrustManager tm = SslSocketFactories.getTrustManager(trustConfig);

            // With an X509TrustManager, OkHttp is given both the factory and the manager;
            // otherwise only the factory is passed.
            if (tm instanceof X509TrustManager) {
                this.httpClient = clientBuilder
                        .sslSocketFactory(socketFactory, (X509TrustManager) tm)
                        .build();
            } else {
                this.httpClient = clientBuilder
                        .sslSocketFactory(socketFactory)
                        .build();
            }
        }
    }

    /**
     * Returns null when the payload cannot be built (a JSONException or a null result) or the
     * encoding is unsupported, and post2 treats null as a failure before any network call.
     */
    private RequestBody buildBody() {
        JSONObject deviceInfo = null;
        try {
            deviceInfo = DeviceInfoBuilder.buildPayload(this.payloadProvider, useSession);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (deviceInfo == null) {
            return null;
        }
        // The whole payload is logged only while the provider reports isEnabled.
        if (this.payloadProvider.isEnabled()) {
            Log.i(StringDecoder.decode(""), String.format(StringDecoder.decode(""), deviceInfo));
        }

        MediaType mt = MediaType.parse(StringDecoder.decode(""));
        RequestBody body = null;
        try {
            body = RequestBody.create(mt, deviceInfo.toString().getBytes(StringDecoder.decode("")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return body;
    }

    public ErrorInfo post2() {
        RequestBody body = this.buildBody();
        if (body == null) {
            return ErrorInfo.ofMessage(StringDecoder.decode(""));
        }

        // The URL is formatted from the provider's secret followed by endpointFormat, so both must
        // be set before post2 runs.
        final String secret = payloadProvider.getSecret();
        String url = String.format(StringDecoder.decode(""), secret, endpointFormat);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(body);
        if (payloadProvider.isEnabled()) {
            Log.i(StringDecoder.decode(""), String.format(StringDecoder.decode(""), url));
        }
        if (useSession != 0) {
            requestBuilder.header(StringDecoder.decode(""), sessionToken);
        }
        Request request = requestBuilder.build();
        Call call = httpClient.newCall(request);
        Response response = null;
        try {
            // An IOException (timeout, refused connection or TLS failure) leaves response null,
            // which becomes a message-only ErrorInfo.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? ErrorInfo.ofMessage(StringDecoder.decode("")) : parseResponse(response);
    }

    /**
     * Maps a response to an ErrorInfo. A non-200 status or a missing body gives a message, a body
     * code of 1000 gives create(1, ""), any other nonzero code gives a formatted message, and zero
     * succeeds only when the token header is non-empty.
     */
    private ErrorInfo parseResponse(Response response) {
        int code = response.code();
        ResponseBody body = response.body();
        if (code != 200) {
            return ErrorInfo.ofMessage(String.format(StringDecoder.decode(""), code));
        }
        if (body == null) {
            return ErrorInfo.ofMessage(StringDecoder.decode(""));
        }

        String error = null;
        try {
            String str = body.string();
            JSONObject json = new JSONObject(str);
            if (this.payloadProvider.isEnabled()) {
                Log.i(StringDecoder.decode(""), String.format(StringDecoder.decode(""), json.toString()));
            }
            // getInt throws JSONException when the key is missing or not numeric; that error and
            // read failures both end up as the exception message. For example, a 200 reply with
            // code 0 and a token header returns new ErrorInfo(token, 0, ""), while the same reply
            // without the header falls through to the final message.
            int errorCode = json.getInt(codeKey);
            if (errorCode == 1000) {
                return ErrorInfo.create(1, "");
            } else if (errorCode != 0) {
                error = String.format(StringDecoder.decode(""), errorCode);
            } else {
                String token = response.header(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(token)) {
                    // The token is saved before returning, so later code can read it from
                    // PrefStore3.
                    PrefStore3.getInstance().putValue(StringDecoder.decode(""), token);
                    return new ErrorInfo(token, 0, "");
                } else  {
                    error = StringDecoder.decode("");
                }
            }
        } catch (IOException e) {
            error = e.getMessage();
            e.printStackTrace();
        } catch (JSONException e) {
            error = e.getMessage();
            e.printStackTrace();
        }
        return ErrorInfo.ofMessage(error);
    }
}
