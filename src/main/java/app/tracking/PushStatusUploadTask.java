/*
 * A dispatcher task that sends a `PushStatusReport` through the trust API. The single-argument
 * constructor supplies a callback that does nothing. The wrapper callback passes every result on
 * to the caller and, on any failure other than an `SSLException`, defers a fresh copy of the task
 * to `TaskDispatcher`. Two tasks are equal when their reports are equal.
 */
package app.tracking;

import androidx.annotation.NonNull;

import com.nip.i.Api;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushStatusUploadTask extends PriorityTask {
    private PushStatusReport report;
    private Callback<Void> callback;

    public PushStatusUploadTask(@NonNull PushStatusReport report) {
        // Both callback methods are empty, so only the wrapper's retry behaviour has any effect.
        this(report, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    public PushStatusUploadTask(@NonNull PushStatusReport report, @NonNull final Callback<Void> callback) {
        this.report = report;

        this.callback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(call, t);

                // SSL failures are not retried
                if (t instanceof SSLException) {
                    return;
                }

                TaskDispatcher dispatcher = TaskDispatcher.getInstance();
                // The retry reuses the constructor's original callback, so wrappers do not nest
                // across repeated failures.
                dispatcher.deferTask(new PushStatusUploadTask(report, callback));
            }
        };
    }

    @Override
    public void doWork() {
        Api api;
        try {
            api = ApiClient.getInstance().getTrustApi();
        } catch (SSLException e) {
            e.printStackTrace();
            return;
        }

        api.uploadPushStatus(report).enqueue(callback);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PushStatusUploadTask upTask = (PushStatusUploadTask) o;

        return report.equals(upTask.report);
    }

    @Override
    public int hashCode() {
        return report.hashCode();
    }
}
