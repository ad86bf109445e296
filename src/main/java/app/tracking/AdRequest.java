package app.tracking;

/** A load or show request that {@link AdsNetworkApi} hands to an ad network controller. */
public final class AdRequest {
}
