// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (not the real SDK): only the members this app calls, no network.
package app.tracking;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Short links are not resolved (there is no Dynamic Links service here): a long link's "link"
 * parameter, or else the intent's own data URI, is the deep link; an intent without data gives
 * a null result, as the SDK does when no dynamic link was opened.
 */
public final class DynamicLinkClient {
    private static final DynamicLinkClient INSTANCE = new DynamicLinkClient();

    private DynamicLinkClient() {
    }

    public static DynamicLinkClient getInstance() {
        return INSTANCE;
    }

    public Task<DynamicLinkData> resolve(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        Uri link = data;
        if (data.isHierarchical()) {
            String deepLink = data.getQueryParameter("link");
            if (deepLink != null) {
                link = Uri.parse(deepLink);
            }
        }
        return Tasks.forResult(new DynamicLinkData(link));
    }
}
