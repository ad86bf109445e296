// Stand-in for Facebook SDK app links (not the real SDK): only the members this app calls, no network.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/** There is no install attribution here: the deferred app link is always absent (null). */
public class AppLinkData {
    private final Uri targetUri;

    AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onDeferredAppLinkDataFetched(null);
        }
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
