package app.tracking;

public interface TarotPokerRewardContract {
    /**
     * View that either shows a claimed event reward or shows an error message.
     */
    public interface RewardView extends BaseView {
    public void showReward(EventRewardInfo response);

        public void showError(String message);

    }
}
