/*
 * A dispatcher task that sends a `NotiConfigRequest` through the default API. Its wrapper callback
 * passes every result on to the caller. On a transport failure it also defers a fresh copy of the
 * task to `TaskDispatcher`, so failed uploads are retried. Two tasks are equal when their requests
 * are equal.
 */
package app.tracking;

import androidx.annotation.NonNull;

import com.nip.i.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushConfigUploadTask extends PriorityTask {
    private NotiConfigRequest config;
    private Callback<ResultCode> callback;

    public PushConfigUploadTask(@NonNull final NotiConfigRequest config, @NonNull final Callback<ResultCode> callback) {
        this.config = config;

        this.callback = new Callback<ResultCode>() {
            @Override
            public void onResponse(Call<ResultCode> call, Response<ResultCode> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResultCode> call, Throwable t) {
                callback.onFailure(call, t);
                TaskDispatcher dispatcher = TaskDispatcher.getInstance();
                // The new task is built from the constructor's original callback rather than this
                // wrapper, so retries do not stack wrappers.
                dispatcher.deferTask(new PushConfigUploadTask(config, callback));
            }
        };
    }

    @Override
    public void doWork() {
        Api api;
        try {
            api = ApiClient.getInstance().getDefaultApi();
        } catch (Exception e) {
            // If the API cannot be obtained, the work ends silently: the callback is not called
            // and nothing is deferred.
            return;
        }
        api.uploadNotiConfig(config).enqueue(callback);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PushConfigUploadTask upTask = (PushConfigUploadTask) o;

        return config.equals(upTask.config);
    }

    @Override
    public int hashCode() {
        return config.hashCode();
    }
}
