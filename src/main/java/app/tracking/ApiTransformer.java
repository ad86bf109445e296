/*
 * Turns a stream of server envelopes into a stream of their payloads and reports each failure.
 * apply flatMaps each ApiResponse2: a nonzero error_code becomes an ApiException2 with that code,
 * and a zero code with null data becomes ApiException2(-1, "empty data"). Otherwise the data is
 * emitted. doOnError passes every error to report, including HTTP and network errors from
 * upstream. report sorts the error into a type and calls the session's error handler with the path
 * given at construction, and the error still reaches the subscriber.
 */
package app.tracking;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.io.IOException;
import kotlin.Unit;
import retrofit2.HttpException;

/**
 * Unwraps an ApiResponse2: error_code 0 hands data on, any other code fails the stream with
 * ApiException2. Every failure is reported to the session's error handler with the endpoint path.
 */
public final class ApiTransformer<T> implements ObservableTransformer<ApiResponse2<T>, T> {
    private final String path;

    public ApiTransformer(String path) {
        this.path = path == null ? "" : path;
    }

    // Kotlin default-arguments constructor: bit 1 means no path was given.
    public ApiTransformer(String path, int defaultMask, ConstructorMarker marker) {
        // When bit 1 is set the passed path is ignored, so (path "x", mask 1) builds with "";
        // otherwise the path goes to the main constructor, which turns null into "".
        this((defaultMask & 1) != 0 ? "" : path);
    }

    @Override
    public ObservableSource<T> apply(Observable<ApiResponse2<T>> upstream) {
        return upstream.flatMap(new Function<ApiResponse2<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(ApiResponse2<T> response) {
                if (response.getErrorCode() != 0) {
                    return Observable.error(new ApiException2(response.getErrorCode(), response.getErrMsg()));
                }
                if (response.getData() == null) {
                    return Observable.error(new ApiException2(-1, "empty data"));
                }
                return Observable.just(response.getData());
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                report(error);
            }
        });
    }

    private void report(Throwable error) {
        Session session = SessionHolder.getSession();
        if (session == null || session.getErrorHandler() == null) {
            return;
        }
        String type;
        int code;
        if (error instanceof ApiException2) {
            type = "server";
            code = ((ApiException2) error).getErrorCode();
        } else if (error instanceof HttpException) {
            type = "http";
            code = ((HttpException) error).code();
        } else if (error instanceof IOException) {
            type = "network";
            code = -1;
        } else {
            type = "other";
            code = -1;
        }
        // Falls back to the exception's class name, so the handler gets a non-null message even
        // when the error has none.
        String message = error.getMessage() == null ? error.getClass().getName() : error.getMessage();
        ErrorCallback<String, String, Integer, String, Unit> handler = session.getErrorHandler();
        handler.invoke(this.path, type, code, message);
    }
}
