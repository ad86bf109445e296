/*
 * Resolves an image URL to a local file path. It answers at once from the disk cache when the
 * cached file still exists, and otherwise starts one background download per URL. request returns
 * the cached path or null. A DownloadTask runs the subclass's download on a five-thread pool and
 * stores a non-empty result in the cache. Back on the main thread it hands the path to the bitmap
 * loader through rekey, then drops the URL from the shared pending list.
 */
package app.tracking;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractFetcher {
    private final DiskCache2 diskCache;
    private final ImageLoader2 bitmapLoader;
    private final ExecutorService executor;
    private final List<String> pending;

    public AbstractFetcher(DiskCache2 diskCache, ImageLoader2 bitmapLoader) {
        Checks.checkParameter(diskCache, StringDecoder.decode(""));
        Checks.checkParameter(bitmapLoader, StringDecoder.decode(""));
        this.diskCache = diskCache;
        this.bitmapLoader = bitmapLoader;
        // At most five downloads run at once; further tasks wait in the pool's queue.
        this.executor = Executors.newFixedThreadPool(5);
        // Holds the URLs that have a download in flight, so repeated requests for one URL start no
        // second task. It is synchronized because request and deliver run on different threads.
        this.pending = Collections.synchronizedList(new ArrayList<String>());
    }

    public static final DiskCache2 getDiskCache(AbstractFetcher fetcher) {
        return fetcher.diskCache;
    }

    public static final List getPending(AbstractFetcher fetcher) {
        return fetcher.pending;
    }

    public static final ImageLoader2 getBitmapLoader(AbstractFetcher fetcher) {
        return fetcher.bitmapLoader;
    }

    /**
     * Returns a usable cached path, or null when the caller must wait for delivery through the
     * bitmap loader. A cache entry whose file is gone is removed before a new download starts.
     */
    public final String request(String url, ImageOptions options) {
        boolean cached = false;
        Checks.checkParameter(url, StringDecoder.decode(""));
        Checks.checkParameter(options, StringDecoder.decode(""));
        String cachedPath = diskCache.getCachedPath(url);
        if (!TextUtils.isEmpty(cachedPath)) {
            if (cachedPath == null) {
                Checks.throwNpe();
            }
            if (isFileValid(cachedPath)) {
                cached = true;
            } else {
                diskCache.removeCachedPath(url);
                cached = false;
            }
        }
        if (cached) {
            return cachedPath;
        }
        // Null is returned both when a new download starts here and when one for this URL is
        // already pending.
        if (!pending.contains(url)) {
            pending.add(url);
            new AbstractFetcher.DownloadTask(url, options).executeOnExecutor(executor, new Object[0]);
            return null;
        }
        return null;
    }

    public abstract String download(String str);

    /**
     * True only for an existing regular file; a directory at the path counts as invalid.
     */
    public final boolean isFileValid(String str) {
        Checks.checkParameter(str, StringDecoder.decode(""));
        File file = new File(str);
        return file.exists() && file.isFile();
    }

    final class DownloadTask extends AsyncTask<Object, Object, String> {
        private final ImageOptions callback;
        private final String url;

        public DownloadTask(String str, ImageOptions imageOptions) {
            Checks.checkParameter(str, StringDecoder.decode(""));
            Checks.checkParameter(imageOptions, StringDecoder.decode(""));
            this.url = str;
            this.callback = imageOptions;
        }

        @Override
        public String doInBackground(Object... objArr) {
            Checks.checkParameter(objArr, StringDecoder.decode(""));
            // Runs on a pool thread. The subclass returns null or an empty string to signal
            // failure, in which case nothing is cached.
            String download = AbstractFetcher.this.download(this.url);
            if (download != null && !TextUtils.isEmpty(download)) {
                AbstractFetcher.getDiskCache(AbstractFetcher.this).putCachedPath(this.url, download);
            }
            return download;
        }

        @Override
        public void onPostExecute(String str) {
            deliver(str);
        }

        /**
         * Runs on the main thread. On failure nothing is delivered, but the URL still leaves
         * pending, so a later request can try again.
         */
        protected void deliver(String str) {
            if (!TextUtils.isEmpty(str)) {
                ImageLoader2 bitmapLoader = AbstractFetcher.getBitmapLoader(AbstractFetcher.this);
                String str2 = this.url;
                if (str != null) {
                    bitmapLoader.rekey(str2, str, this.callback);
                } else {
                    Checks.throwNpe();
                    throw null;
                }
            }
            AbstractFetcher.getPending(AbstractFetcher.this).remove(this.url);
        }
    }
}
