/*
 * Exposes four persisted bonus flags and counters, each read from and written to the shared
 * CPStorage store under its own fixed key, so values survive across sessions. There is no cached
 * state here: every getter reads the store again and every setter writes it at once. The single
 * instance is reachable through both instance and INSTANCE.
 */
package app.tracking;

public final class ExtraBonusState {
  public static final ExtraBonusState instance = new ExtraBonusState();
  public static final ExtraBonusState INSTANCE = instance;

  private ExtraBonusState() {
  }

  public final boolean isNewUserBonusClaimed() {
    return CPStorage.INSTANCE.getStore().get("NEW_USER_BONUS_CLAIMED", false);
  }

  public final void setNewUserBonusClaimed(boolean result) {
    CPStorage.INSTANCE.getStore().set("NEW_USER_BONUS_CLAIMED", result);
  }

  public final boolean isExtraBonusDlgShown() {
    return CPStorage.INSTANCE.getStore().get("EXTRA_BONUS_DLG_SHOWN", false);
  }

  public final void setExtraBonusDlgShown(boolean result) {
    CPStorage.INSTANCE.getStore().set("EXTRA_BONUS_DLG_SHOWN", result);
  }

  public final boolean isExtraBonusClaimed() {
    return CPStorage.INSTANCE.getStore().get("EXTRA_BONUS_CLAIMED", false);
  }

  public final void setExtraBonusClaimed(boolean result) {
    CPStorage.INSTANCE.getStore().set("EXTRA_BONUS_CLAIMED", result);
  }

  /**
   * Returns -1 when the key has never been written, which callers can tell apart from a real
   * countdown of zero.
   */
  public final int getExtraBonusRollCountdown() {
    return CPStorage.INSTANCE.getStore().get("EXTRA_BONUS_ROLL_COUNTDOWN", -1);
  }

  public final void setExtraBonusRollCountdown(int value) {
    CPStorage.INSTANCE.getStore().set("EXTRA_BONUS_ROLL_COUNTDOWN", value);
  }
}
