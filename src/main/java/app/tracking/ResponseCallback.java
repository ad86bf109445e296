/*
 * Adapts OkHttp's Callback to ResultCallback2: transport failures become postError, and every HTTP
 * response becomes postResult with its status code. Only a 200 response has its body read as a
 * string. Any other code, such as 404, is reported with null data. A null wrapped callback makes
 * both methods do nothing.
 */
package app.tracking;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseCallback implements Callback {
   final ResultCallback2 callback;

   ResponseCallback(ResultCallback2 callback) {
      this.callback = callback;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      Checks.checkNotNullParameter(call, StringDecoder.decode(""));
      Checks.checkNotNullParameter(e, StringDecoder.decode(""));
      ResultCallback2 target = this.callback;
      if (target != null) {
         target.postError((Exception)e);
      }

   }

   @Override
   public void onResponse(Call call, Response response) throws IOException {
      Checks.checkNotNullParameter(call, StringDecoder.decode(""));
      Checks.checkNotNullParameter(response, StringDecoder.decode(""));
      if (this.callback != null) {
         int responseCode = response.code();
         String responseString = null;
         if (responseCode == 200 && response.body() != null) {
            ResponseBody body = response.body();
            if (body != null) {
               // string() reads the whole body into memory in one call.
               responseString = body.string();
            }

            // postResult only queues work for the main thread, so a RuntimeException caught here
            // comes from the posting itself, not from onResult. It is passed on as postError.
            try {
               this.callback.postResult(responseCode, responseString);
            } catch (RuntimeException e) {
               this.callback.postError((Exception)e);
            }
         } else {
            this.callback.postResult(responseCode, (String)null);
         }
      }

   }
}
