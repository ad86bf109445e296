package app.tracking;

// Ordinal lookup table used when switching on TurnEvent.
public final class TurnEventSwitchMap {
  public static final int[] $SwitchMap$app$tracking$TurnEvent = new int[TurnEvent.values().length];

  static {
    // Only TURN_FINISH is mapped. Every other ordinal reads 0.
    $SwitchMap$app$tracking$TurnEvent[TurnEvent.TURN_FINISH.ordinal()] = 1;
  }
}
