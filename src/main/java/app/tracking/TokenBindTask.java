package app.tracking;

import androidx.annotation.NonNull;

import com.nip.i.Api;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenBindTask extends PriorityTask {

    private ChannelReport request;

    private Callback<ResultCode> callback;

    private int cachedHash;

    public TokenBindTask(@NonNull ChannelReport request, @NonNull final Callback<ResultCode> callback) {
        this.request = request;
        this.callback = new Callback<ResultCode>() {
            @Override
            public void onResponse(Call<ResultCode> call, Response<ResultCode> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResultCode> call, Throwable throwable) {
                if (!(throwable instanceof SSLException)) {
                    LogDispatcher.error(StringDecoder.decode(""), StringDecoder.decode("") + throwable.toString());
                    callback.onFailure(call, throwable);
                    // Retry later for failures other than SSL errors
                    TaskDispatcher.getInstance().deferTask(new TokenBindTask(request, callback));
                } else {
                    LogDispatcher.error(StringDecoder.decode(""), throwable.toString());
                    callback.onFailure(call, throwable);
                }
            }
        };
        this.cachedHash = request.hashCode();
    }

    @Override
    public void doWork() {
        Api api;
        try {
            api = ApiClient.getInstance().getDefaultApi();
        } catch (SSLException e) {
            LogDispatcher.error(StringDecoder.decode(""), e.toString());
            return;
        } catch (Exception e) {
            LogDispatcher.error(StringDecoder.decode(""), e.toString());
            return;
        }

        Call<ResultCode> call = api.bindToken(request);
        call.enqueue(callback);
    }

    @Override
    public int hashCode() {
        return cachedHash;
    }
}
