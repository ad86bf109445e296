/*
 * Persists round and turn progress in CPStorage under fixed keys and decides when the double-round
 * ad is due. startRound sets the round, clears the turn count and clears the ad-shown flag, so
 * each new round can show the ad once.
 */
package app.tracking;

public final class RoundState {
  public static final RoundState instance = new RoundState();
  public static final RoundState INSTANCE = instance;

  private RoundState() {
  }

  public final int getRoundNum() {
    // Rounds count from 1 by default, while turns default to 0.
    return CPStorage.INSTANCE.getStore().get("CP_ROUND_NUM", 1);
  }

  public final void setRoundNum(int value) {
    CPStorage.INSTANCE.getStore().set("CP_ROUND_NUM", value);
  }

  public final int getTurnNum() {
    return CPStorage.INSTANCE.getStore().get("CP_TURN_NUM", 0);
  }

  public final void setTurnNum(int value) {
    CPStorage.INSTANCE.getStore().set("CP_TURN_NUM", value);
  }

  public final boolean isShownDoubleRoundAd() {
    return CPStorage.INSTANCE.getStore().get("CP_SHOWN_DOUBLE_ROUND_AD", false);
  }

  public final void setShownDoubleRoundAd(boolean result) {
    CPStorage.INSTANCE.getStore().set("CP_SHOWN_DOUBLE_ROUND_AD", result);
  }

  public final void setCurrentEvent(String value) {
    CPStorage.INSTANCE.getStore().set("CP_CURRENT_EVENT", value);
  }

  public final String getCurrentEvent() {
    return CPStorage.INSTANCE.getStore().get("CP_CURRENT_EVENT", "");
  }

  public final int getDiamondOddEven() {
    return CPStorage.INSTANCE.getStore().get("CP_DIAMOND_ODD_EVEN", 0);
  }

  public final void setDiamondOddEven(int value) {
    // Only the parity is stored, so 7 is saved as 1; a negative value such as -3 is saved as -1,
    // because Java's remainder keeps the sign.
    CPStorage.INSTANCE.getStore().set("CP_DIAMOND_ODD_EVEN", value % 2);
  }

  public final boolean shouldShowDoubleRoundAd() {
    // The ad is due on even rounds during turns 4 to 6 if it has not yet been shown; round 2, turn
    // 5 gives true, while round 3 or turn 7 gives false.
    return this.getRoundNum() % 2 == 0 && this.getTurnNum() >= 4 && this.getTurnNum() <= 6 && !this.isShownDoubleRoundAd();
  }

  public final void startRound(int round) {
    // updateRound does not reset the turn count or the ad flag; only startRound does.
    this.updateRound(round);
    this.setTurnNum(0);
    this.setShownDoubleRoundAd(false);
  }

  public final void updateRound(int round) {
    this.setRoundNum(round);
    Logger8.logVerbose("RoundHelper", "roundUpdate " + round);
  }
}
