/*
 * An image target that moves to the main thread when a bitmap arrives, runs a BlurTask on the
 * shared Concurrency executor, and shows images in the view from getViewRef. setBitmap2 is the
 * step that puts a bitmap on the view. A cancelled flag, set by clear, stops further work. A
 * bitmap that arrives after cancellation, or after the view is gone, is recycled, and the target
 * is cancelled with ImageLoader.
 */
package app.tracking;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.Executor;

public final class ImageViewRequest extends ImageTarget {
    /**
     * Set by clear and never reset, so a cleared request never shows an image again.
     */
    private boolean cancelled;
    /**
     * The bitmap now shown, kept so that clear can recycle it.
     */
    private Bitmap bitmap;
    private BlurTask transformTask;

    public ImageViewRequest(NativeAd2 ownerAd, ImageView view2, String str, ImageOptions callback) {
        super(ownerAd, view2, str, callback);
        Checks.checkParameter(ownerAd, StringDecoder.decode(""));
        Checks.checkParameter(view2, StringDecoder.decode(""));
        Checks.checkParameter(str, StringDecoder.decode(""));
        Checks.checkParameter(callback, StringDecoder.decode(""));
    }

    @Override
    public void setBitmap(final Bitmap bitmap) {
        Checks.checkParameter(bitmap, StringDecoder.decode(""));
        // Posting to the main looper runs transform, and so starts the BlurTask, on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                ImageViewRequest.this.transform(bitmap);
            }
        });
    }

    private final void transform(Bitmap bitmap) {
        // Does nothing once cleared or when the view reference is empty.
        if (!cancelled) {
            ImageView imageView = (ImageView) getViewRef().get();
            if (imageView != null) {
                transformTask = new BlurTask(this);
                BlurTask blurTask = transformTask;
                if (blurTask != null) {
                    blurTask.executeOnExecutor((Executor) Concurrency.INSTANCE.getExecutor(), bitmap);
                } else {
                    Checks.throwNpe();
                    throw null;
                }
            }
        }
    }

    /**
     * A null bitmap changes nothing unless the request is cancelled, in which case the target is
     * still unregistered.
     */
    public final void setBitmap2(Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) getViewRef().get();
            if (!cancelled && imageView != null) {
                this.bitmap = bitmap;
                imageView.setImageBitmap(bitmap);
                return;
            }
            // Recycled here because no view will hold it.
            bitmap.recycle();
            ImageLoader.Companion.getInstance().cancel(this);
        } else if (cancelled) {
            ImageLoader.Companion.getInstance().cancel(this);
        }
    }

    @Override
    public boolean clear() {
        ImageView imageView = (ImageView) getViewRef().get();
        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) this);
        }
        this.cancelled = true;
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Unregisters from the loader when a bitmap was shown, or when no transform ever
            // started. If a transform started but no bitmap is shown yet, no cancel is issued
            // here; setBitmap2 issues one if it is called later.
            ImageLoader.Companion.getInstance().cancel(this);
        } else if (this.transformTask == null) {
            ImageLoader.Companion.getInstance().cancel(this);
        }
        this.bitmap = null;
        // Always true, so ImageRequestManager always drops this request after clearing it.
        return true;
    }

    /**
     * Runs transform on the caller's thread, skipping the main-thread post that setBitmap makes.
     */
    public static final void postBitmap(final ImageViewRequest imageViewRequest, final Bitmap bitmap) {
        imageViewRequest.transform(bitmap);
    }
}
