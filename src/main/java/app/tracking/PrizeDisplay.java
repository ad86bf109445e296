package app.tracking;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * The player's wallet as shown in the app: the "pcoin" balance (cash coins, shown with two decimals)
 * and the "coin" balance (diamonds). Prizes the server granted are credited here (savePrize /
 * showPrize / show, all one call); with notify set, COIN_INFO_UPDATE is published so the balance
 * views refresh. fetchBonusInfo() reloads both balances and the withdraw switch from the server.
 * Balances and the daily / cumulative prize sums are kept in CPStorage.
 */
public final class PrizeDisplay {
    public static final PrizeDisplay INSTANCE = new PrizeDisplay();
    public static final PrizeDisplay instance = INSTANCE;
    public static final PrizeDisplay companion = INSTANCE;
    public static final PrizeDisplay REWARD_TARGET = INSTANCE;
    public static final State state = new State();

    public static final String TYPE_PCOIN = "pcoin";
    public static final String TYPE_COIN = "coin";
    /** Prize type spellings: "pcoin" is the coin balance; "coin" (also "diamond") the diamonds; "dice" free rolls. */
    public static final String TYPE_DIAMOND = "diamond";
    public static final String TYPE_DICE = "dice";

    private static final String KEY_BALANCE = "CP_PRIZE_BALANCE";
    private static final String KEY_DIAMONDS = "CP_PRIZE_DIAMONDS";
    private static final String KEY_SHOW_WITHDRAW = "CP_PRIZE_SHOW_WITHDRAW";
    private static final String KEY_DAY = "CP_PRIZE_DAY";
    private static final String KEY_DAILY_SUM = "CP_PRIZE_DAILY_SUM";
    private static final String KEY_CUMULATIVE_SUM = "CP_PRIZE_CUMULATIVE_SUM";

    private PrizeDisplay() {
    }

    /** Read-only view of the balance for Kotlin callers. */
    public static final class State {
        State() {
        }

        public float balance() {
            return INSTANCE.getPcoinBalance();
        }
    }

    private static CPStorage.Store store() {
        return CPStorage.INSTANCE.getStore();
    }

    public boolean isValidType(String type) {
        return TYPE_PCOIN.equals(type) || isDiamondType(type) || TYPE_DICE.equals(type);
    }

    public boolean isValidPrize(String type) {
        return isValidType(type);
    }

    public boolean isSupported(String type) {
        return isValidType(type);
    }

    public boolean isCoinType(String type) {
        return TYPE_PCOIN.equals(type);
    }

    public boolean isDiamondType(String type) {
        return TYPE_COIN.equals(type) || TYPE_DIAMOND.equals(type);
    }

    public boolean isDiceType(String type) {
        return TYPE_DICE.equals(type);
    }

    /** The pcoin (cash) balance. */
    public synchronized float getPcoinBalance() {
        return store().get(KEY_BALANCE, 0f);
    }

    /** The diamond balance, which the house checks against its price. */
    public synchronized float getRecord() {
        return getDiamonds();
    }

    /** The diamond balance, as the push scheduler compares it with the house's next prize. */
    public synchronized float getCoinBalance() {
        return getRecord();
    }

    /** The diamond balance the house spends. */
    public synchronized long getBalance() {
        return getDiamonds();
    }

    public synchronized void setBalance(long balance) {
        setDiamonds(balance);
    }

    public synchronized long getDiamonds() {
        return store().get(KEY_DIAMONDS, 0L);
    }

    public synchronized void setDiamonds(long diamonds) {
        store().set(KEY_DIAMONDS, diamonds);
    }

    public boolean canWithdraw() {
        return store().get(KEY_SHOW_WITHDRAW, false);
    }

    /** Pcoins credited today. */
    public synchronized float getDailySum() {
        return today().equals(store().get(KEY_DAY, "")) ? store().get(KEY_DAILY_SUM, 0f) : 0f;
    }

    /** Pcoins credited since install. */
    public synchronized float getCumulativeSum() {
        return store().get(KEY_CUMULATIVE_SUM, 0f);
    }

    /** Credits a granted prize of the given type; notify publishes COIN_INFO_UPDATE. */
    public synchronized void savePrize(Float value, String type, boolean notify) {
        float amount = value != null ? value.floatValue() : 0f;
        if (amount <= 0f || !isValidType(type)) {
            return;
        }
        if (TYPE_PCOIN.equals(type)) {
            store().set(KEY_BALANCE, getPcoinBalance() + amount);
            String day = today();
            float daily = day.equals(store().get(KEY_DAY, "")) ? store().get(KEY_DAILY_SUM, 0f) : 0f;
            store().set(KEY_DAY, day);
            store().set(KEY_DAILY_SUM, daily + amount);
            store().set(KEY_CUMULATIVE_SUM, getCumulativeSum() + amount);
        } else if (TYPE_DICE.equals(type)) {
            DicePrefs.INSTANCE.setDiceCount(DicePrefs.INSTANCE.getDiceCount() + (int) amount);
        } else {
            store().set(KEY_DIAMONDS, getDiamonds() + (long) amount);
        }
        if (notify) {
            EventBus.INSTANCE.publish(AppEvent.COIN_INFO_UPDATE);
        }
    }

    public void showPrize(Float value, String type, boolean notify) {
        savePrize(value, type, notify);
    }

    public void show(Float value, String type, boolean notify) {
        savePrize(value, type, notify);
    }

    /** Kotlin default-argument forms: bit 4 of mask leaves notify at its default (false). */
    public static void savePrize$default(PrizeDisplay display, Float value, String type, boolean notify, int mask,
                                         Object marker) {
        display.savePrize(value, type, (mask & 4) == 0 && notify);
    }

    public static void showPrize(PrizeDisplay display, Float value, String type, boolean notify, int mask,
                                 Object marker) {
        savePrize$default(display, value, type, notify, mask, marker);
    }

    public static void showPrize$default(PrizeDisplay display, Float value, String type, boolean notify, int mask,
                                         Object marker) {
        savePrize$default(display, value, type, notify, mask, marker);
    }

    public static void show(PrizeDisplay display, Float value, String type, boolean notify, int mask, Object marker) {
        savePrize$default(display, value, type, notify, mask, marker);
    }

    public static void show$default(PrizeDisplay display, Float value, String type, boolean notify, int mask,
                                    Object marker) {
        savePrize$default(display, value, type, notify, mask, marker);
    }

    public static void displayPrizeDefault(PrizeDisplay display, Float value, String type, boolean notify, int mask,
                                           Object marker) {
        savePrize$default(display, value, type, notify, mask, marker);
    }

    public static void addReward(PrizeDisplay display, Float value, String type, boolean notify, int mask,
                                 Object marker) {
        savePrize$default(display, value, type, notify, mask, marker);
    }

    /** Loads the balances and the withdraw switch from the server and stores them on arrival. */
    public Observable<CPBonusInfo> fetchBonusInfo() {
        return BonusRepository.INSTANCE.queryInfo(new BaseRequest2(null, 1, null))
                .doOnNext(new Consumer<CPBonusInfo>() {
                    @Override
                    public void accept(CPBonusInfo info) {
                        synchronized (PrizeDisplay.this) {
                            store().set(KEY_BALANCE, info.getCoinBalance());
                            store().set(KEY_DIAMONDS, info.getDiamondBalance());
                            store().set(KEY_SHOW_WITHDRAW, info.getShowWithdraw());
                        }
                    }
                });
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
