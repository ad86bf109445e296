/*
 * A TimedAd that reports the rewarded callback type and, on load, installs a new
 * RewardedAdController as its ad.
 */
package app.tracking;

public final class InitTask extends TimedAd {
    public InitTask(int adType, String level) {
        super(adType, level);
        Checks.checkParameter(level, StringDecoder.decode(""));
    }

    @Override
    public AdType2 getCallbackType() {
        return (AdType2)(RewardedAdType.REWARDED);
    }

    @Override
    public void performLoad() {
        RewardedAdController ad = new RewardedAdController();
        setAd(ad);
    }
}
