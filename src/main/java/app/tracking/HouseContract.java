/*
 * Lists what the house screen's view must handle: upgrade state, the house list with a balance,
 * box and reward results, generic results, errors, messages, notices, countdown ticks and login
 * failures.
 */
package app.tracking;

import java.util.List;

public interface HouseContract {

    public interface HouseView extends BaseView {
        void showUpgrade(int level, int countDown);

        void showHouses(List<HouseListItem> houses, int balance);

        void showBoxResult(ClaimHouseBoxResponse response);

        void showReward(TreasureBoxClaimResponse response, int boxCountBefore);

        void showResult(boolean success, String message, int code);

        void onError(String message);

        void onMessage(String message);

        void showNotice(String message);

        void onCountdown(int countdown);

        void onLoginFailed(String errorCode);
    }
}
