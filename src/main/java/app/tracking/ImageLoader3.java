/*
 * Loads a bitmap from a URL on a background task and hands it to a callback. The callback gets
 * null for an empty URL, when the task cannot be started, and on any download or decode error.
 * load checks the URL and starts BitmapTask through AsyncRunner. doInBackground opens and decodes
 * the stream, and onPostExecute passes the result through notifyResult, which skips a null
 * callback.
 */
package app.tracking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader3 {

    static class BitmapTask extends AsyncTask {
        private LoadCallback callback;

        BitmapTask(LoadCallback loadCallback) {
            this.callback = loadCallback;
        }

        /**
         * Only the first array element is used as the URL, and the stream is closed in finally
         * whether decoding succeeds or throws.
         */
        protected Bitmap loadBitmap(String[] strArr) {
            Bitmap bitmap = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(strArr[0]);
                inputStream = url.openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap;
            } catch (Exception e) {
                AppLog2.logError(e);
                return null;
            } finally {
                IoUtils2.closeQuietly(inputStream);
            }

        }

        protected void deliverResult(Bitmap bitmap) {
            ImageLoader3.notifyResult(this.callback, bitmap);
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            return loadBitmap((String[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            deliverResult((Bitmap) obj);
        }
    }

    public interface LoadCallback {
        void onBitmapLoaded(@Nullable Bitmap bitmap);
    }

    public static void load(String str, LoadCallback loadCallback) {
        // A null or empty URL reports null at once and no task is started.
        if (TextUtils.isEmpty(str)) {
            notifyResult(loadCallback, null);
            return;
        }
        try {
            AsyncRunner.execute(new BitmapTask(loadCallback), new String[]{str});
        } catch (Exception e) {
            AppLog2.logError(e);
            notifyResult(loadCallback, null);
        }
    }

    private static void notifyResult(LoadCallback loadCallback, Bitmap bitmap) {
        if (loadCallback != null) {
            loadCallback.onBitmapLoaded(bitmap);
        }
    }
}
