package app.tracking;

/**
 * Outcome of one roll request (reduce_dice): the dice balance the server holds after spending the
 * die. The face and the landing cell are picked on the client (CPDiceView, HomeChessBoardView).
 */
public final class RollResult {
    private final int diceCount;

    public RollResult(int diceCount) {
        this.diceCount = diceCount;
    }

    public final int getDiceCount() {
        return this.diceCount;
    }

    @Override
    public String toString() {
        return "RollResult(diceCount=" + this.diceCount + ")";
    }
}
