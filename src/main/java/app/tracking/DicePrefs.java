/*
 * Keeps dice, guide and daily-supplement state in the default BaseStorage, one key per property.
 * Every getter rereads storage, and this singleton holds no values of its own. Writing the dice
 * count publishes AppEvent.DICE_BALANCE_UPDATE on EventBus. Writing the consume count logs each
 * ua_dice milestone through Analytics2 once, guarded by stored record flags. shouldShowSignPrompt
 * combines the supplement flag, a same-day date check that also stamps today's date, two other
 * stored flags and the current hour.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.Calendar;

public final class DicePrefs {
    public static final DicePrefs INSTANCE = new DicePrefs();
    /**
     * Both fields point to the same object.
     */
    public static final DicePrefs instance = INSTANCE;

    private DicePrefs(){}

    public final void setDiceCount(int value) {
        BaseStorage.Companion.getDefault().putInt("cp_dice_count", value);
        // The event is published after the new count is written.
        EventBus.instance.publish(AppEvent.DICE_BALANCE_UPDATE);
    }

    public final int getDiceCount() {
        return BaseStorage.Companion.getDefault().getInt("cp_dice_count", 0);
    }

    public final void setDiceTotal(int value) {
        BaseStorage.Companion.getDefault().putInt("cp_dice_total", value);
    }

    public final int getDiceTotal() {
        // A value that has never been written reads as 50. The other integer keys here default to
        // 0.
        return BaseStorage.Companion.getDefault().getInt("cp_dice_total", 50);
    }

    public final void setCanDiceReward(boolean value) {
        BaseStorage.Companion.getDefault().putBoolean("cp_dice_can_reward", value);
    }

    public final boolean getCanDiceReward() {
        return BaseStorage.Companion.getDefault().getBoolean("cp_dice_can_reward", false);
    }

    public final void setDiceBtnGuideShown(boolean value) {
        BaseStorage.Companion.getDefault().putBoolean("cp_dice_btn_guide_shown", value);
    }

    public final boolean getDiceBtnGuideShown() {
        return BaseStorage.Companion.getDefault().getBoolean("cp_dice_btn_guide_shown", false);
    }

    public final void setFirstClickHouse(boolean value) {
        BaseStorage.Companion.getDefault().putBoolean("is_first_click_house", value);
    }

    public final boolean getFirstClickHouse() {
        return BaseStorage.Companion.getDefault().getBoolean("is_first_click_house", false);
    }

    public final void setHouseBtnGuideShown(boolean value) {
        BaseStorage.Companion.getDefault().putBoolean("cp_house_btn_guide_shown", value);
    }

    public final boolean getHouseBtnGuideShown() {
        return BaseStorage.Companion.getDefault().getBoolean("cp_house_btn_guide_shown", false);
    }

    public final void setDiceConsumeNum(int value) {
        BaseStorage storage = BaseStorage.Companion.getDefault();
        storage.putInt("cp_dice_consume_num", value);
        // Each threshold is tested against the value read back from storage, and its record flag
        // stops it from logging twice. Writing 11 on a fresh install logs ua_dice_8 and ua_dice_11
        // in one call. A later write of 12 logs nothing. A jump from 0 to 25 logs all three.
        // Lowering the count never clears the flags.
        if (this.getDiceConsumeNum() >= 8 && !this.getRecordUaDice8()) {
            Analytics2.INSTANCE.log("ua_dice_8");
            this.setRecordUaDice8(true);
        }

        if (this.getDiceConsumeNum() >= 11 && !this.getRecordUaDice11()) {
            Analytics2.INSTANCE.log("ua_dice_11");
            this.setRecordUaDice11(true);
        }

        if (this.getDiceConsumeNum() >= 20 && !this.getRecordUaDice20()) {
            Analytics2.INSTANCE.log("ua_dice_20");
            this.setRecordUaDice20(true);
        }

    }

    public final int getDiceConsumeNum() {
        return BaseStorage.Companion.getDefault().getInt("cp_dice_consume_num", 0);
    }

    /**
     * The record flags are set only by setDiceConsumeNum, and nothing in this class clears them.
     */
    private final void setRecordUaDice8(boolean value) {
        BaseStorage.Companion.getDefault().putBoolean("cp_record_ua_dice_8", value);
    }

    private final boolean getRecordUaDice8() {
        return BaseStorage.Companion.getDefault().getBoolean("cp_record_ua_dice_8", false);
    }

    private final void setRecordUaDice11(boolean value) {
        BaseStorage.Companion.getDefault().putBoolean("cp_record_ua_dice_11", value);
    }

    private final boolean getRecordUaDice11() {
        return BaseStorage.Companion.getDefault().getBoolean("cp_record_ua_dice_11", false);
    }

    private final void setRecordUaDice20(boolean value) {
        BaseStorage.Companion.getDefault().putBoolean("cp_record_ua_dice_20", value);
    }

    private final boolean getRecordUaDice20() {
        return BaseStorage.Companion.getDefault().getBoolean("cp_record_ua_dice_20", false);
    }

    /**
     * True only after setSupplementDiceToday and before clearSupplementDiceToday removes the key,
     * which brings back the false default.
     */
    private boolean isSupplementDiceToday() {
        return BaseStorage.Companion.getDefault().getBoolean("IS_SUPPLEMENT_DICE_TODAY", false);
    }

    public final void setSupplementDiceToday() {
        BaseStorage.Companion.getDefault().putBoolean("IS_SUPPLEMENT_DICE_TODAY", true);
    }

    public final void clearSupplementDiceToday() {
        BaseStorage.Companion.getDefault().remove("IS_SUPPLEMENT_DICE_TODAY");
    }

    /**
     * Returns true only when all of these hold: the supplement flag is set, the stored supplement
     * date equals today, neither IS_ENTER_MATERIAL_SHOW_SUCCESS nor DAILY_SIGN_IS_SHOW is set, and
     * the hour read from a calendar set to now lies between 8 and 23 inclusive. For example, hour
     * 7 gives false and hour 23 gives true.
     */
    public final boolean shouldShowSignPrompt() {
        // Runs before the other tests, so the date stamp is written even when they fail. The first
        // call on a new day therefore returns false.
        boolean isSameDay = checkSupplementDate();
        boolean materialShown = BaseStorage.Companion.getDefault().getBoolean("IS_ENTER_MATERIAL_SHOW_SUCCESS", false);
        boolean dailySignShown = BaseStorage.Companion.getDefault().getBoolean("DAILY_SIGN_IS_SHOW", false);
        boolean result;
        if (isSupplementDiceToday() && isSameDay && !materialShown && !dailySignShown) {
            Calendar calendar = Calendar.getInstance();
            Checks.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(11);
            result = false;
            if (8 <= hour && 23 >= hour) {
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Returns true only when a date is already stored and equals today's DateFormats.formatDay()
     * string. Otherwise it stores today's string and returns false, so two calls on a new day
     * return false and then true.
     */
    private boolean checkSupplementDate() {
        boolean result = false;
        String today = DateFormats.formatDay();
        BaseStorage storage = BaseStorage.Companion.getDefault();
        CharSequence storedDate = storage.getString("IS_SUPPLEMENT_DICE_DATE", "");
        if (!TextUtils.isEmpty(storedDate)) {
            if (!TextUtils.equals((CharSequence)today, (CharSequence)storedDate)) {
                BaseStorage.Companion.getDefault().remove("IS_SUPPLEMENT_DICE_DATE");
                BaseStorage.Companion.getDefault().putString("IS_SUPPLEMENT_DICE_DATE", today);
                result = false;
            } else {
                result = true;
            }
        } else {
            BaseStorage.Companion.getDefault().putString("IS_SUPPLEMENT_DICE_DATE", today);
        }

        return result;
    }

}
