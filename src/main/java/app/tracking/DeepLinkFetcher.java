/*
 * Fetches a deferred app link through the Facebook SDK and keeps its target URI. Provider.register
 * creates the single instance on its first call and installs it as the host's DeepLinkSource.
 * fetch clears the pending and completed flags, then asks AppLinkData for deferred data using the
 * host's app context. The completion handler logs the outcome and stores the target URI only when
 * it is non-null and non-empty. The URI therefore becomes available later, through the callback,
 * rather than when fetch returns.
 */
package app.tracking;

import static app.tracking.StringDecoder.obfuscate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.applinks.AppLinkData;

/**
 * 拉取深度链接
 */
public final class DeepLinkFetcher implements DeepLinkSource {
    private static volatile DeepLinkFetcher instance;
    private static String logTag;
    private static String linkKey;
    public static final Provider provider;
    private boolean completed;
    private Uri deepLink;
    private boolean pending;

    static {
        DeepLinkFetcher.logTag = obfuscate("");
        DeepLinkFetcher.linkKey = obfuscate("");
        provider = new Provider(null);
        DeepLinkFetcher.logTag = obfuscate("");
        DeepLinkFetcher.linkKey = obfuscate("");
    }

    private DeepLinkFetcher() {
    }

    public DeepLinkFetcher(final ConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final void setInstance(final DeepLinkFetcher fetcher) {
        DeepLinkFetcher.instance = fetcher;
    }

    /**
     * Lets the completion handler store the URI on the fetcher that started the request.
     */
    public static final void setDeepLink(final DeepLinkFetcher fetcher, final Uri deepLink) {
        fetcher.deepLink = deepLink;
    }

    public static final DeepLinkFetcher getInstance() {
        return instance;
    }

    public static final String getLogTag() {
        return logTag;
    }

    @Override
    public void fetch() {
        // Clears both flags before a new request, so state from an earlier fetch does not carry
        // over.
        this.reset();
        AppLinkData.fetchDeferredAppLinkData((Context) AppHost.instance.getAppContext(),
            new AppLinkData.CompletionHandler() {
                @Override
                public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    // Null data means no deferred link was found. Only a log line is written, and
                    // any deepLink stored earlier is kept.
                    if (appLinkData != null) {
                        final Uri targetUri = appLinkData.getTargetUri();
                        final AppHost instance = AppHost.instance;
                        final String logTag = DeepLinkFetcher.getLogTag();
                        final StringBuilder append = new StringBuilder().append(obfuscate(""));
                        final Uri deepLink = targetUri;
                        instance.log(logTag, append.append(deepLink).toString());
                        // An empty URI string is ignored as well, so a previously stored link
                        // survives.
                        if (deepLink != null && !TextUtils.isEmpty(
                            (CharSequence) deepLink.toString())) {
                            setDeepLink(DeepLinkFetcher.this, deepLink);
                        }
                    } else {
                        AppHost.instance.log(DeepLinkFetcher.getLogTag(),
                            obfuscate(""));
                    }
                }
            });
    }

    public void reset() {
        this.pending = false;
        this.completed = false;
    }

    public static final class Provider {
        private Provider() {
        }

        public Provider(final ConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void register() {
            final AppHost.AppContextHolder instance = AppHost.AppContextHolder.instance;
            DeepLinkFetcher deepLinkFetcher;
            if ((deepLinkFetcher = DeepLinkFetcher.getInstance()) == null) {
                // Double-checked creation under the Provider's monitor. A repeated register reuses
                // the existing instance and installs it again.
                synchronized (this) {
                    if ((deepLinkFetcher = DeepLinkFetcher.getInstance()) == null) {
                        deepLinkFetcher = new DeepLinkFetcher(null);
                        DeepLinkFetcher.setInstance(deepLinkFetcher);
                    }
                }
            }
            instance.setDeepLinkSource(deepLinkFetcher);
        }
    }
}
