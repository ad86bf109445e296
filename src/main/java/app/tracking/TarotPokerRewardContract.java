package app.tracking;

public interface TarotPokerRewardContract {
    /**
     * View that either shows a claimed event reward or shows an error message.
     */
    public interface RewardView extends BaseView {
    public void showReward(EventRewardInfo response);

        public void showError(String message);

        /** TarotPokerPresenter's name for showLoading: the loading state while the claim runs. */
        default void showText(String text) {
            showLoading(text);
        }

        /** TarotPokerPresenter's name for hideLoading, called before the result or error is shown. */
        default void clear() {
            hideLoading();
        }

    }
}
