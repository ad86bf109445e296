/*
 * Process-wide entry point that wires a FileBitmapLoader, a FileCache and an HttpFetcher together.
 * It runs fetch, load and cancel in order on one static single-thread executor. Each call wraps
 * its work in a RunnableTask, so the fetcher's disk cache check runs off the caller's thread. load
 * either hands a cached path to the bitmap loader at once, or parks the target until the
 * download's rekey arrives. The singleton is built lazily from the application context held by
 * AdManager3.
 */
package app.tracking;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by all instances; with one thread, queued requests run in the order they were
     * submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static ImageLoader instance;
    private ImageLoader2 bitmapLoader;
    private AbstractFetcher downloader;

    /**
     * Lets Companion reach the private constructor.
     */
    public ImageLoader(Context context, ConstructorMarker constructorMarker) {
        this(context);
    }

    public static final AbstractFetcher getDownloader(ImageLoader imageLoader) {
        return imageLoader.downloader;
    }

    public static final ImageLoader getInstance() {
        return instance;
    }

    public static final ImageLoader2 getBitmapLoader(ImageLoader imageLoader) {
        return imageLoader.bitmapLoader;
    }

    public static final void setInstance(ImageLoader imageLoader) {
        instance = imageLoader;
    }

    /**
     * The fetcher gets this same bitmap loader, so finished downloads are delivered to the loader
     * where targets were parked by addTarget.
     */
    private ImageLoader(Context context) {
        this.bitmapLoader = new FileBitmapLoader(context);
        this.downloader = new HttpFetcher(context, new FileCache(context), this.bitmapLoader);
    }

    /**
     * Warms the disk cache without binding any target; the returned path is ignored.
     */
    public void fetch(final String str, final ImageOptions imageOptions) {
        Checks.checkParameter(str, StringDecoder.decode(""));
        Checks.checkParameter(imageOptions, StringDecoder.decode(""));
        new RunnableTask(new Runnable() {
            @Override
            public final void run() {
                ImageLoader.getDownloader(ImageLoader.this).request(str, imageOptions);
            }
        }).executeOnExecutor(executor, new Object[0]);
    }

    /**
     * An empty result means the file is not cached yet. The target is parked with the bitmap
     * loader under this URL, and the finished download reaches it through rekey.
     */
    public void load(final String str, final ImageTarget imageTarget) {
        Checks.checkParameter(str, StringDecoder.decode(""));
        Checks.checkParameter(imageTarget, StringDecoder.decode(""));
        new RunnableTask(new Runnable() {
            @Override
            public final void run() {
                String request = ImageLoader.getDownloader(ImageLoader.this).request(str, imageTarget.getOptions());
                if (TextUtils.isEmpty(request)) {
                    ImageLoader.getBitmapLoader(ImageLoader.this).addTarget(str, imageTarget);
                } else {
                    ImageLoader2 bitmapLoader = ImageLoader.getBitmapLoader(ImageLoader.this);
                    if (request != null) {
                        bitmapLoader.load(request, imageTarget, imageTarget.getOptions());
                    } else {
                        Checks.throwNpe();
                        throw null;
                    }
                }
            }
        }).executeOnExecutor(executor, new Object[0]);
    }

    /**
     * Uses the same queue as loads, so a cancel submitted after a load runs after it.
     */
    public void cancel(final ImageTarget imageTarget) {
        Checks.checkParameter(imageTarget, StringDecoder.decode(""));
        new RunnableTask(new Runnable() {
            @Override
            public final void run() {
                ImageLoader.getBitmapLoader(ImageLoader.this).removeTarget(imageTarget);
            }
        }).executeOnExecutor(executor, new Object[0]);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Throws through throwNpe if the application context is still null on the first call.
         */
        public final ImageLoader getInstance() {
            if (ImageLoader.getInstance() == null) {
                Context context = AdManager3.applicationContext;
                if (context == null) {
                    Checks.throwNpe();
                }
                ImageLoader.setInstance(new ImageLoader(context, null));
            }
            ImageLoader instance = ImageLoader.getInstance();
            if (instance != null) {
                return instance;
            }
            Checks.throwNpe();
            throw null;
        }
    }

    /**
     * Runs a plain Runnable as an AsyncTask body on whatever executor it is started with.
     */
    final class RunnableTask extends AsyncTask<Object, Object, Object> {
        private final Runnable runnable;

        public RunnableTask(Runnable runnable2) {
            Checks.checkParameter(runnable2, StringDecoder.decode(""));
            this.runnable = runnable2;
        }

        @Override
        protected Object doInBackground(Object... objArr) {
            Checks.checkParameter(objArr, StringDecoder.decode(""));
            this.runnable.run();
            return null;
        }
    }
}
