/*
 * Keeps the set of live image requests and clears outdated ones before starting new ones. Loading
 * a URL into a view whose request already targets that URL does nothing. A request for a different
 * URL on that view is cleared and dropped, then a new target is registered and passed to
 * ImageLoader. Requests can also be cleared in bulk by owning ad or by activity.
 */
package app.tracking;

import android.app.Activity;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ImageRequestManager {
    public static final ImageRequestManager INSTANCE = new ImageRequestManager();
    /**
     * Each new load adds an entry, and an entry leaves only when its clear() returns true.
     */
    private static final HashSet<ImageTarget> requests = new HashSet<>();

    private ImageRequestManager() {
    }

    /** Loads an ad's main (banner) image into the view. */
    public final void loadImage(NativeAd2 nativeAd, ImageView imageView, String url) {
        load(nativeAd, imageView, url, ImageOptions.Bn);
    }

    public final void load(NativeAd2 nativeAd, ImageView imageView, String url, ImageOptions options) {
        Checks.checkParameter(nativeAd, StringDecoder.decode(""));
        Checks.checkParameter(imageView, StringDecoder.decode(""));
        Checks.checkParameter(url, StringDecoder.decode(""));
        Checks.checkParameter(options, StringDecoder.decode(""));
        // Targets to remove are collected and removed after the loop, because removing from the
        // HashSet while iterating it would throw ConcurrentModificationException.
        ArrayList arrayList = new ArrayList();
        boolean z = false;
        Iterator<ImageTarget> it2 = requests.iterator();
        while (it2.hasNext()) {
            ImageTarget next = it2.next();
            // Views are compared by identity and URLs by value. A match means this view is already
            // showing or loading this URL, so no new request is made.
            if (next.getView() == imageView && Checks.areEqual(url, next.getUrl())) {
                z = true;
            } else if (next.getView() == imageView && !Checks.areEqual(url, next.getUrl()) && next.clear()) {
                arrayList.add(next);
            }
        }
        requests.removeAll(arrayList);
        if (!z) {
            ImageTarget imageTarget = new ImageTarget(nativeAd, imageView, url, options);
            requests.add(imageTarget);
            ImageLoader.Companion.getInstance().load(url, imageTarget);
        }
    }

    /**
     * Same as load, except that it builds an ImageViewRequest with default options, which runs
     * each bitmap through a BlurTask before showing it.
     */
    public final void loadDefault(NativeAd2 nativeAd, ImageView imageView, String url) {
        Checks.checkParameter(nativeAd, StringDecoder.decode(""));
        Checks.checkParameter(imageView, StringDecoder.decode(""));
        Checks.checkParameter(url, StringDecoder.decode(""));
        ArrayList arrayList = new ArrayList();
        boolean z = false;
        Iterator<ImageTarget> it2 = requests.iterator();
        while (it2.hasNext()) {
            ImageTarget next = it2.next();
            if (next.getView() == imageView && Checks.areEqual(url, next.getUrl())) {
                z = true;
            } else if (next.getView() == imageView && !Checks.areEqual(url, next.getUrl()) && next.clear()) {
                arrayList.add(next);
            }
        }
        requests.removeAll(arrayList);
        if (!z) {
            ImageViewRequest imageViewRequest = new ImageViewRequest(nativeAd, imageView, url, ImageOptions.DEFAULT);
            requests.add(imageViewRequest);
            ImageLoader.Companion.getInstance().load(url, (ImageTarget) imageViewRequest);
        }
    }

    /**
     * Matches the owning ad by identity.
     */
    public final void cancelByOwner(NativeAd2 nativeAd) {
        Checks.checkParameter(nativeAd, StringDecoder.decode(""));
        ArrayList arrayList = new ArrayList();
        for (ImageTarget imageTarget : requests) {
            if (nativeAd == imageTarget.getOwner() && imageTarget.clear()) {
                arrayList.add(imageTarget);
            }
        }
        requests.removeAll(arrayList);
    }

    public final void cancelForActivity(Activity activity) {
        Checks.checkParameter(activity, StringDecoder.decode(""));
        ArrayList arrayList = new ArrayList();
        for (ImageTarget imageTarget : requests) {
            // Matches on hashCode equality, not on activity identity.
            if (activity.hashCode() == imageTarget.getActivityHash() && imageTarget.clear()) {
                arrayList.add(imageTarget);
            }
        }
        requests.removeAll(arrayList);
    }
}
