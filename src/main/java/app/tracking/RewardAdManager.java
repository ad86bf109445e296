package app.tracking;

/** Rewarded video of the own ad network (CMS): shown in RewardedAdActivity. */
public final class RewardAdManager {

    private RewardAdManager() {
    }

    /** What the rewarded-video screen reports to the one who started it. */
    public interface RewardListener {
        /** The server did not confirm the reward. */
        void onRewardFailed();

        /** The video could not be shown. */
        void onRewardError(AdError2 error);

        /** The screen is gone. */
        void dismiss();
    }
}
