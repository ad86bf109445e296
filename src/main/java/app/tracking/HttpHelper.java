/*
 * Sends JSON POST requests with OkHttp and routes each outcome to a ResultCallback2. The static
 * initializer creates a plain client, and a second custom client when TlsConfigurer accepts that
 * client's builder. getClient picks between the two by the isNeedFix flag, which defaults to true.
 * postJson serializes values with JsonCodec, and buildRequest adds an optional token header. The
 * call is enqueued asynchronously with a ResponseCallback wrapping the caller's callback.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpHelper {
   private static final MediaType JSON_TYPE = MediaType.parse(StringDecoder.decode(""));
   private static final OkHttpClient defaultClient;
   /**
    * Stays null when TlsConfigurer.applyTls returns false, so getClient(true) can then return
    * null.
    */
   private static OkHttpClient customClient;
   public static final HttpHelper INSTANCE;

   public final OkHttpClient getClient(boolean isNeedFix) {
      return isNeedFix ? customClient : defaultClient;
   }

   /**
    * Default-argument bridge: bit 1 of mask marks isNeedFix as omitted, in which case it becomes
    * true and the custom client is requested.
    */
   public static OkHttpClient getClient$default(HttpHelper helper, boolean isNeedFix, int mask, Object marker) {
      if ((mask & 1) != 0) {
         isNeedFix = true;
      }

      return helper.getClient(isNeedFix);
   }

   public final void postJson(String url, Object values, String token, ResultCallback2<?> callback, boolean isNeedFix) {
      Checks.checkNotNullParameter(url, StringDecoder.decode(""));
      Checks.checkNotNullParameter(values, StringDecoder.decode(""));
      // An empty url is reported to the callback as an IllegalArgumentException only when a
      // callback is present.
      if (TextUtils.isEmpty((CharSequence)url) && callback != null) {
         callback.postError((Exception)(new IllegalArgumentException(StringDecoder.decode(""))));
      } else {
         String json = new JsonCodec().toJson(values);
         RequestBody requestBody = RequestBody.create(JSON_TYPE, json);
         Request request = this.buildRequest(url, (Map)null, requestBody, token);
         OkHttpClient client = this.getClient(isNeedFix);
         // A null client means the custom client was requested but never built. The callback then
         // gets an IllegalStateException, and no request is sent.
         if (client != null) {
            // enqueue returns at once; ResponseCallback handles the response later on an OkHttp
            // worker thread.
            client.newCall(request).enqueue(this.wrapCallback(callback));
            return;
         }

         if (callback != null) {
            callback.postError((Exception)(new IllegalStateException(StringDecoder.decode(""))));
         }

      }
   }

   public static void postJson$default(HttpHelper helper, String url, Object values, String token, ResultCallback2 callback, boolean isNeedFix, int mask, Object marker) {
      // Bit 16 stands for the fifth parameter, isNeedFix; when it is set, isNeedFix defaults to
      // true, as in getClient$default.
      if ((mask & 16) != 0) {
         isNeedFix = true;
      }

      helper.postJson(url, values, token, callback, isNeedFix);
   }

   /**
    * With no body the builder keeps OkHttp's default GET method. postJson always passes a body, so
    * its requests are POSTs.
    */
   private final Request buildRequest(String url, Map<String, ? extends Object> query, RequestBody body, String token) {
      Request.Builder httpBuilder = new Request.Builder();
      if (query != null) {
         httpBuilder.url(url + this.toQueryString(query));
      } else {
         httpBuilder.url(url);
      }

      // The token header is added only for a non-empty token. Its value is a decoded prefix
      // followed by the token.
      if(!TextUtils.isEmpty((CharSequence)token)) {
         httpBuilder.addHeader(StringDecoder.decode(""), StringDecoder.decode("") + token);
      }

      if (body != null) {
         httpBuilder.post(body);
      }

      Request request = httpBuilder.build();
      Checks.checkNotNullExpression(request, StringDecoder.decode(""));
      return request;
   }

   private final Callback wrapCallback(ResultCallback2<?> callback) {
      return (Callback)(new ResponseCallback(callback));
   }

   private final String toQueryString(Map<String, ? extends Object> query) {
      StringBuilder builder = new StringBuilder();

      for (Map.Entry<String, ? extends Object> entry : query.entrySet()) {
         this.appendParam(builder, entry.getKey(), entry.getValue());
      }

      // Each appended pair starts with a decoded separator. For a non-empty map, the first
      // character of the result is then replaced by another decoded string.
      if (query.size() > 0) {
         builder.replace(0, 1, StringDecoder.decode(""));
      }

      String result = builder.toString();
      Checks.checkNotNullExpression(result, StringDecoder.decode(""));
      return result;
   }

   private final void appendParam(StringBuilder builder, String name, Object value) {
      // Entries with a null value are skipped entirely, name included.
      if (builder != null && value != null) {
         builder.append(StringDecoder.decode(""));
         builder.append(name);
         builder.append(StringDecoder.decode(""));
         builder.append(value);
      }

   }

   private HttpHelper() {
   }

   static {
      INSTANCE = new HttpHelper();
      OkHttpClient client = (new okhttp3.OkHttpClient.Builder()).build();
      Checks.checkNotNullExpression(client, StringDecoder.decode(""));
      defaultClient = client;
      okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
      // customClient is built from a separate builder, so the TLS settings never affect
      // defaultClient.
      if (TlsConfigurer.instance.applyTls(builder)) {
         customClient = builder.build();
      }

   }
}
