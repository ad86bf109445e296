/*
 * Sends page-level tracking events and opens legal web pages, using a context held for the
 * object's lifetime. Each report goes through sendEvent to the tracker from TrackerHolder; a click
 * then commits that tracker and an impression flushes it.
 */
package app.tracking;

import android.content.Context;

public final class AdEventSender {
    private final Context context;

    public AdEventSender(Context context) {
        Checks.checkNotNull(context, StringDecoder.decode(""));
        this.context = context;
    }

    /** Opens the privacy policy page in the app's web page (WebViewActivity through UrlOpener). */
    public final void openPrivacyPolicy() {
        UrlOpener.getInstance().openInBrowser(this.context, WebPageUrls.INSTANCE.privacyPolicyUrl(), null);
    }

    /** Opens the user agreement page the same way. */
    public final void openUserAgreement() {
        UrlOpener.getInstance().openInBrowser(this.context, WebPageUrls.INSTANCE.userAgreementUrl(), null);
    }

    public final void reportClick() {
        this.sendEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        TrackerHolder.INSTANCE.getTracker(this.context).commit();
    }

    public final void reportImpression() {
        this.sendEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        TrackerHolder.INSTANCE.getTracker(this.context).flush();
    }

    /**
     * Every event shares one fixed category, the action gets a fixed prefix, and the value is
     * passed as the label string rather than inside a map.
     */
    private final void sendEvent(String action, String value) {
        TrackerHolder.INSTANCE.getTracker(this.context).track(StringDecoder.decode(""), StringDecoder.decode("") + action, value);
    }
}
