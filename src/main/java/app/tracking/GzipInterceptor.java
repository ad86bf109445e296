/*
 * An OkHttp interceptor that gzips each outgoing request body while it is written and adds one
 * decoded header to the rewritten request; requests with no body pass through unchanged.
 */
package app.tracking;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.NoSuchElementException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.body() == null)
            return chain.proceed(originalRequest);

        Request compressedRequest = originalRequest.newBuilder()
                .header(StringDecoder.decode(""), StringDecoder.decode(""))
                .method(originalRequest.method(), gzipBody(originalRequest.body()))
                .build();
        try {
            return chain.proceed(compressedRequest);
        } catch (NoSuchElementException e) {
            throw new IOException(e);
        }
    }

    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing flushes the remaining compressed bytes and writes the gzip trailer;
                // without it the body would be cut short.
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                // The compressed size is unknown before writing, so -1 makes OkHttp send the body
                // with chunked transfer encoding.
                return -1;
            }
        };
    }
}
