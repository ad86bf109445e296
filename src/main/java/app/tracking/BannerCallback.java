package app.tracking;

/** Receives the answers to the banner requests of {@link AdsNetworkApi}. */
public interface BannerCallback {
}
