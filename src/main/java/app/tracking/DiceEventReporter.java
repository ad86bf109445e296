/*
 * Sends a "dice_finish" analytics event that combines the caller's type, reward, spin and amount
 * with the remaining dice count and the daily and cumulative prize sums, all read at call time.
 */
package app.tracking;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DiceEventReporter {
    public static final DiceEventReporter instance = new DiceEventReporter();

    private DiceEventReporter() {
    }

    public final void reportDiceFinish(String type, String reward, float spin, String amount) {
        Checks.checkParameter(type, "type");
        Checks.checkParameter(reward, "reward");
        Checks.checkParameter(amount, "amount");
        EventLogger tracker = EventLogger.instance;
        // LinkedHashMap keeps the keys in insertion order when the event is sent.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("last", DicePrefs.instance.getDiceCount());
        map.put("type", type);
        map.put("reward", reward);
        map.put("spin", spin);
        // The amount argument goes out under the key "num".
        map.put("num", amount);
        map.put("d_sum", PrizeDisplay.companion.getDailySum());
        map.put("c_sum", PrizeDisplay.companion.getCumulativeSum());
        tracker.send("dice_finish", map);
    }
}
