package app.tracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the media of the own network's splash ads: images as bitmaps (delivered on the main thread),
 * videos through a file cache in the app's cache directory.
 */
public final class MediaLoader {

    public interface MediaLoadListener {
        /** The decoded image, or null when it could not be loaded. */
        void onLoaded(Bitmap bitmap);
    }

    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MediaLoader() {
    }

    /** Loads the image at url off the main thread and hands the bitmap (or null) to the listener on it. */
    public static void load(final String url, final MediaLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            deliver(listener, null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    File file = cacheFile(url);
                    if (file != null && (file.exists() || download(url, file))) {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                } catch (Throwable e) {
                    AppLog2.logError(e);
                }
                deliver(listener, bitmap);
            }
        });
    }

    /**
     * The playable source of the video at url: the cached file's path when it was downloaded before,
     * otherwise the url itself (streamed) while the file is fetched for the next time; "" for no url.
     */
    public static String load(final String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        final File file = cacheFile(url);
        if (file == null) {
            return url;
        }
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, file);
            }
        });
        return url;
    }

    private static void deliver(final MediaLoadListener listener, final Bitmap bitmap) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(bitmap);
            }
        });
    }

    private static File cacheFile(String url) {
        Context context = AppContext2.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "ad_media");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    private static synchronized boolean download(String url, File target) {
        if (target.exists() && target.length() > 0) {
            return true;
        }
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            AppLog2.logError(e);
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
