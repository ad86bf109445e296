/*
 * View contract for the tarot play screen, driven by TarotPokerRewardPresenter: a won prize, the
 * ready state, or a countdown notice.
 */
package app.tracking;

public interface TarotPokerPlayContract {

    public interface PlayView extends BaseView {
    public void showPrize(float value, String type);

        public void showReady();

        public void showNotice(String timeLeft);

    }

}
