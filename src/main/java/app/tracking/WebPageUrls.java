/*
 * Builds absolute URLs for pages at /default/webpage/<page>/index.html on the server named by the
 * base URL. Each URL carries a lang query parameter set to the default locale's language code.
 * Each builder re-reads the base URL and keeps only its scheme and encoded authority, dropping any
 * path, query or fragment. Some pages also take a source parameter, which feedbackUrl adds only
 * when non-null.
 */
package app.tracking;

import android.net.Uri;

import java.util.Locale;

public final class WebPageUrls {

    public static final WebPageUrls INSTANCE = new WebPageUrls();

    private WebPageUrls() {}

    /**
     * The pages are served by the game server: scheme and host come from NetworkConfig's base URL
     * (system property app.server.url).
     */
    private static Uri serverUrl() {
        // Parsed on every call rather than cached, so each built URL reflects whatever getBaseUrl
        // returns at that moment.
        return Uri.parse(NetworkConfig.INSTANCE.getBaseUrl());
    }

    /** Privacy policy and user agreement pages, served beside the other pages (page names chosen here). */
    public final String privacyPolicyUrl() {
        return pageUrl("privacyPolicy-lang");
    }

    public final String userAgreementUrl() {
        return pageUrl("userAgreement-lang");
    }

    private String pageUrl(String page) {
        return new Uri.Builder()
                .scheme(serverUrl().getScheme())
                .encodedAuthority(serverUrl().getEncodedAuthority())
                .appendPath("default")
                .appendPath("webpage")
                .appendPath(page)
                .appendPath("index.html")
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .build().toString();
    }

    /**
     * source is required and is appended before lang, and appendQueryParameter encodes both
     * values. Example: source "home" gives .../luckyWheel-lang/index.html?source=home&lang=en.
     */
    public final String luckyWheelUrl(String source) {
        Checks.checkNotNullParameter(source, "source");
        Uri.Builder builder = new Uri.Builder()
                .scheme(serverUrl().getScheme())
                .encodedAuthority(serverUrl().getEncodedAuthority())
                .appendPath("default")
                .appendPath("webpage")
                .appendPath("luckyWheel-lang")
                .appendPath("index.html")
                .appendQueryParameter("source", source);
        // Locale.getLanguage returns a lowercase code such as "en", or an empty string when none
        // is set, in which case lang is sent empty.
        Locale defaultLocale = Locale.getDefault();
        Checks.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
        String tag = defaultLocale.getLanguage();
        String uri = builder.appendQueryParameter("lang", tag).build().toString();
        Checks.checkNotNullExpressionValue(uri, "Uri.Builder()\n          \u2026)\n            .toString()");
        return uri;
    }

    /**
     * Same shape as luckyWheelUrl, differing only in the page segment.
     */
    public final String swordWheelUrl(String source) {
        Checks.checkNotNullParameter(source, "source");
        Uri.Builder builder = new Uri.Builder()
                .scheme(serverUrl().getScheme())
                .encodedAuthority(serverUrl().getEncodedAuthority())
                .appendPath("default")
                .appendPath("webpage")
                .appendPath("swordWheel-lang")
                .appendPath("index.html")
                .appendQueryParameter("source", source);
        Locale defaultLocale = Locale.getDefault();
        Checks.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
        String tag = defaultLocale.getLanguage();
        String uri = builder.appendQueryParameter("lang", tag).build().toString();
        Checks.checkNotNullExpressionValue(uri, "Uri.Builder()\n          \u2026)\n            .toString()");
        return uri;
    }

    /**
     * Takes no source parameter; lang is the only query parameter.
     */
    public final String masonryRankUrl() {
        Uri.Builder builder = new Uri.Builder()
                .scheme(serverUrl().getScheme())
                .encodedAuthority(serverUrl().getEncodedAuthority())
                .appendPath("default")
                .appendPath("webpage")
                .appendPath("masonryRank-lang")
                .appendPath("index.html");
        Locale defaultLocale = Locale.getDefault();
        Checks.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
        String tag = defaultLocale.getLanguage();
        String uri = builder.appendQueryParameter("lang", tag).build().toString();
        Checks.checkNotNullExpressionValue(uri, "Uri.Builder()\n          \u2026)\n            .toString()");
        return uri;
    }

    /**
     * Same shape as masonryRankUrl, with the withdrawal page segment.
     */
    public final String withdrawalUrl() {
        Uri.Builder builder = new Uri.Builder()
                .scheme(serverUrl().getScheme())
                .encodedAuthority(serverUrl().getEncodedAuthority())
                .appendPath("default")
                .appendPath("webpage")
                .appendPath("withdrawal-lang")
                .appendPath("index.html");
        Locale defaultLocale = Locale.getDefault();
        Checks.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
        String tag = defaultLocale.getLanguage();
        String uri = builder.appendQueryParameter("lang", tag).build().toString();
        Checks.checkNotNullExpressionValue(uri, "Uri.Builder()\n          \u2026)\n            .toString()");
        return uri;
    }

    /**
     * Same shape as masonryRankUrl, with the fragment page segment.
     */
    public final String fragmentUrl() {
        Uri.Builder builder = new Uri.Builder()
                .scheme(serverUrl().getScheme())
                .encodedAuthority(serverUrl().getEncodedAuthority())
                .appendPath("default")
                .appendPath("webpage")
                .appendPath("fragment-lang")
                .appendPath("index.html");
        Locale defaultLocale = Locale.getDefault();
        Checks.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
        String tag = defaultLocale.getLanguage();
        String uri = builder.appendQueryParameter("lang", tag).build().toString();
        Checks.checkNotNullExpressionValue(uri, "Uri.Builder()\n          \u2026)\n            .toString()");
        return uri;
    }

    /**
     * Bit 1 of the mask marks extra as omitted and replaces it with null, so the URL carries no
     * source parameter; the Object argument is ignored.
     */
    public static String feedbackUrl$default(WebPageUrls webPageUrls, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            str = null;
        }
        return webPageUrls.feedbackUrl(str);
    }

    /**
     * Here lang comes before source, the reverse of luckyWheelUrl, and the page segment has no
     * -lang suffix. Example: extra "menu" gives .../feedback/index.html?lang=en&source=menu.
     */
    public final String feedbackUrl(String extra) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(serverUrl().getScheme())
                .encodedAuthority(serverUrl().getEncodedAuthority())
                .appendPath("default")
                .appendPath("webpage")
                .appendPath("feedback")
                .appendPath("index.html");
        Locale defaultLocale = Locale.getDefault();
        Checks.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
        Uri.Builder queryParameter = builder.appendQueryParameter("lang", defaultLocale.getLanguage());

        // A null extra leaves the parameter out entirely rather than sending an empty value.
        if (extra != null) {
            queryParameter.appendQueryParameter("source", extra);
        }

        String uri = queryParameter.build().toString();
        Checks.checkNotNullExpressionValue(uri, "Uri.Builder()\n          \u2026)\n            .toString()");
        return uri;
    }
}
