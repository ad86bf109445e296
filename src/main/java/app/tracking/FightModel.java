/*
 * Holds the state of one fight for FightPresenter: the fighter and its name, player and enemy
 * lives, the turn counter and the current combo. These are plain fields that the presenter reads
 * and writes directly. Only the guide flag is kept outside the object, in the default storage
 * under "FIGHT_GUIDE_SHOWN", so it outlives this instance and every later fight sees it.
 */
package app.tracking;

public final class FightModel {
    public static final Companion Companion = new Companion(null);
    private final FightPresenter presenter;
    private int combo;
    private int enemyLives;
    private FighterInfo fighter;
    private String fighterName;
    private int playerLives;
    private int turn;

    public FightModel(FightPresenter presenter) {
        this.presenter = presenter;
        // Both sides start at 3 lives, the same value FightPresenter.getDefaultLives returns and
        // resetRound restores.
        this.playerLives = 3;
        this.enemyLives = 3;
    }

    public final FighterInfo getFighter() {
        return this.fighter;
    }

    public final void setFighter(FighterInfo fighterInfo) {
        this.fighter = fighterInfo;
    }

    public final void setFighterName(String name) {
        this.fighterName = name;
    }

    public final String getFighterName() {
        return this.fighterName;
    }

    public final void setPlayerLives(int lives) {
        this.playerLives = lives;
    }

    public final int getPlayerLives() {
        return this.playerLives;
    }

    public final int getEnemyLives() {
        return this.enemyLives;
    }

    public final void setEnemyLives(int lives) {
        this.enemyLives = lives;
    }

    public final void setTurn(int turn) {
        this.turn = turn;
    }

    public final int getTurn() {
        return this.turn;
    }

    public final int getCombo() {
        return this.combo;
    }

    public final void setCombo(int combo) {
        this.combo = combo;
    }

    /**
     * Reads false while the key has never been written, which makes the presenter show the guide.
     */
    public final boolean isGuideShown() {
        BaseStorage storage = BaseStorage.companion.getDefault();
        return storage.getBoolean("FIGHT_GUIDE_SHOWN", false);
    }

    public final void setGuideShown(boolean show) {
        BaseStorage storage = BaseStorage.companion.getDefault();
        storage.putBoolean("FIGHT_GUIDE_SHOWN", show);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
