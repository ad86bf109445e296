/*
 * Declares the home screen's view callbacks that a presenter drives. They cover loading, content,
 * empty and error states, and the display of dice info, roll results, rewards, house data, fighter
 * info and daily sign items.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;
import kotlin.Unit;

public interface HomeContract {

    public interface View extends BaseView {
        void hideLoading();

        void showContent();

        /**
         * The only method here that also receives a block from the caller, alongside the time
         * delta to count down.
         */
        void showCountdown(long deltaTime, ResultBlock<Unit> resultBlock);

        void showEmpty();

        void showError();

        void showEventReward(String claimType, EventRewardInfo eventRewardInfo);

        /**
         * triggerType is the same string that HomeModel.queryFighterInfo receives, such as
         * "empty".
         */
        void showFighterInfo(FighterInfo info, String triggerType);

        void showHomeInfo(DiceInfo info);

        void showHouseBox(ClaimChipData data);

        void showHouseLists(GameConfig gameConfig);

        void showLoading();

        void showMessage(String message);

        void showNotice(PrizeInfo priceInfo);

        void showPopup(PrizeInfo price);

        void showRollCount(int count);

        void showRollResult(RollResult datas);

        void showSignItem(CPDailySignItem item);

        void showTip(String message);
    }
}
