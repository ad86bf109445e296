package app.tracking;

/** Receives the answers to the rewarded-video requests of {@link AdsNetworkApi}. */
public interface RewardCallback {
}
