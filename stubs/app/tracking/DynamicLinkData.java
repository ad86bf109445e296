// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (not the real SDK): only the members this app calls, no network.
package app.tracking;

import android.net.Uri;

/** The deep link a dynamic link carried. */
public final class DynamicLinkData {
    private final Uri link;

    DynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
