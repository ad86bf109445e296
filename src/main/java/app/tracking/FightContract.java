/*
 * Callbacks a fight screen implements so FightPresenter can drive it: guide and round prompts,
 * life counts, progress bars, combo, hit, and the final win or loss.
 */
package app.tracking;

public interface FightContract {

    interface View extends BaseView {
        void showGuide();

        void showBattleReady();

        void showRoundStart();

        void showRoundReady();

        /**
         * The flag picks the side: the presenter passes true with the player's lives and false
         * with the enemy's lives.
         */
        void updateCount(boolean player, int count);

        void setRunning(boolean running);

        void showFirstTurn();

        void hideFirstTurn();

        void updateProgress(boolean player, float progress);

        void showCombo(int combo);

        void showHit();

        void showLose();

        void showWin();
    }
}
