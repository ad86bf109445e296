/*
 * Sends the tracking pings and performs the click action for one ad described by an AdSettings2.
 * The constructor caches the ad's placement data, its creative and the app context. attachListener
 * calls reportShowUrls when a view attaches to a window, and clickListener goes through
 * ClickListener to handleClick. reportShowUrls fires the video, click and template impression url
 * lists. handleClick either opens the installed app or falls back to the ad's link, sending a
 * matching set of urls first. Every url is sent with null params.
 */
package app.tracking;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ImpressionTracker2 {
    private AdSettings2 ad;
    /**
     * Fires on each attach that has a window token, so a view that is detached and reattached
     * sends all show urls again.
     */
    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            if (view != null && view.getWindowToken() != null) {
                ImpressionTracker2.this.reportShowUrls();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };
    private AdData adData;
    private Context context;
    private View.OnClickListener clickListener = new ClickListener(this);
    private AdCreative trackers;

    /**
     * Reads ad.placement and its creative eagerly, so a null ad or placement throws here rather
     * than at click time.
     */
    public ImpressionTracker2(AdSettings2 aDInfo) {
        this.ad = aDInfo;
        this.adData = this.ad.placement;
        this.trackers = this.adData.creative;
        this.context = AppContext2.getContext();
    }

    /**
     * Sends every entry of adData.videoUrls; a null list sends nothing.
     */
    private void reportStartUrls() {
        ArrayList<String> arrayList = this.adData.videoUrls;
        if (arrayList != null) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                UrlSender.sendUrlWithParams((String) it2.next(), (Map) null);
            }
        }
    }

    /**
     * The app branch needs all four conditions: a creative, a non-null url list, isValid returning
     * true, and the package named by creative.title being installed. In that branch the creative's
     * urls are sent in order and creative.name is opened as a uri. Otherwise adData.impressionUrls
     * are sent and adData.button is opened.
     */
    public void handleClick() {
        AdCreative creative = this.trackers;
        // Open the installed app when possible, otherwise fall back to the landing link.
        if (creative != null && creative.urls != null && creative.isValid() && DeviceInfoUtil.isPackageInstalled(this.context, this.trackers.title)) {
            for (int i = 0; i < this.trackers.urls.size(); i++) {
                UrlSender.sendUrlWithParams(this.trackers.urls.get(i), (Map) null);
            }
            DeviceInfoUtil.openUri(this.context, this.trackers.name);
        } else {
            ArrayList<String> clickTrackingUrls = this.adData.impressionUrls;
            if (clickTrackingUrls != null) {
                for (String url : clickTrackingUrls) {
                    UrlSender.sendUrlWithParams(url, (Map) null);
                }
            }
            LinkOpener.openLink(this.adData.button, this.ad);
        }
    }

    /**
     * Order of sends: video urls first, then adData.clickUrls, then the template's impressionUrls
     * when a template is present.
     */
    public void reportShowUrls() {
        reportStartUrls();
        ArrayList<String> arrayList = this.adData.clickUrls;
        if (arrayList != null) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                UrlSender.sendUrlWithParams((String) it2.next(), (Map) null);
            }
        }
        AdSlot2 template = this.adData.template;
        if (template != null) {
            ArrayList<String> arrayList2 = template.impressionUrls;
            if (arrayList2 != null) {
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    UrlSender.sendUrlWithParams((String) it3.next(), (Map) null);
                }
            }
        }
    }
}
