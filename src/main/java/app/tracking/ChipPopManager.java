/*
 * Keeps per-day counters and a flag in BaseStorage, and the current ChipList in memory. Each
 * counter is saved together with the day it was written. Reading it compares that stored day with
 * today's and falls back to a default when they differ, so counters reset once the day changes
 * without any explicit clear. setChipList also updates whether the chip event in
 * EventRewardManager can still be reached.
 */
package app.tracking;

import java.util.List;

public final class ChipPopManager {
    public static final ChipPopManager INSTANCE = new ChipPopManager();
    private static ChipList chipList;

    private ChipPopManager() {
    }

    public final void setShowTimes(int times) {
        // The day is stored before the count, and the getter trusts the count only when the stored
        // day equals today.
        BaseStorage.Companion.getDefault().putString("CHIP_POP_SHOW_TIMES_DATE", DateFormats.formatDay());
        BaseStorage.Companion.getDefault().putInt("CHIP_POP_SHOW_TIMES", times);
    }

    public final int getShowTimes() {
        // On a new day, or when nothing is stored yet, this returns 0.
        return Checks.areEqual((Object) DateFormats.formatDay(), (Object) BaseStorage.Companion.getDefault().getString("CHIP_POP_SHOW_TIMES_DATE", "")) ? BaseStorage.Companion.getDefault().getInt("CHIP_POP_SHOW_TIMES", 0) : 0;
    }

    public final void setGetTimes(int times) {
        BaseStorage.Companion.getDefault().putString("CHIP_POP_GET_TIMES_DATE", DateFormats.formatDay());
        BaseStorage.Companion.getDefault().putInt("CHIP_POP_GET_TIMES", times);
    }

    public final int getGetTimes() {
        // Unlike the show counter, this one defaults to 1, both when no value is stored and on a
        // new day.
        return Checks.areEqual((Object) DateFormats.formatDay(), (Object) BaseStorage.Companion.getDefault().getString("CHIP_POP_GET_TIMES_DATE", "")) ? BaseStorage.Companion.getDefault().getInt("CHIP_POP_GET_TIMES", 1) : 1;
    }

    public final void setHasOpenChipActPage(boolean isOpened) {
        BaseStorage.Companion.getDefault().putBoolean("HAS_OPEN_CHIP_ACT_PAGE", isOpened);
    }

    public final boolean hasOpenChipActPage() {
        // Not tied to a day, so once set it stays until changed.
        return BaseStorage.Companion.getDefault().getBoolean("HAS_OPEN_CHIP_ACT_PAGE", false);
    }

    public final ChipList getChipList() {
        return chipList;
    }

    public final void setChipList(ChipList newChipList) {
        chipList = newChipList;
        ChipList current = chipList;
        // A null list or a null chip collection leaves the event flag untouched.
        if (current != null) {
            List<ChipInfo> list = current.getChips();
            // The loop runs only while the flag is already true, so this can clear the flag but
            // never set it back to true.
            if (list != null && EventRewardManager.Companion.getInstance().isCanReachChipEvent()) {
                // The event stays reachable only while some chip is still below its limit
                boolean hasUnfilledChip = false;
                for (ChipInfo chip : list) {
                    // For example, balance 3 with limit 5 keeps the event reachable, while balance
                    // 5 with limit 5 does not count.
                    if (chip.getBalance() < chip.getLimit()) {
                        hasUnfilledChip = true;
                        break;
                    }
                }
                EventRewardManager.Companion.getInstance().setCanReachChipEvent(hasUnfilledChip);
            }
        }
    }
}
