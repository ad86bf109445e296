package app.tracking;

/**
 * Resolves an app placement number (13 double-reward spin, 14 road block, 15 more dice, 16 round
 * finish, 17/20 pop close, 18 fight retry, 19 double round, 21 chip, 6/8/12 web games, 0-3 sign-in
 * and treasure box cards...) to the ad slot id that AdDisplayHelper and PopupStack take.
 * Screens push some slots by their raw number (PopupStack.push(19)) and pop them through this
 * lookup (tryPop(lookup(19))), and web pages hand over slot ids directly, so a placement's slot id
 * is its number. A negative number is no placement: the lookup answers null, which callers treat
 * as "no slot configured" (-1).
 */
public final class AdSlots {
    public static final AdSlots INSTANCE = new AdSlots();
    public static final AdSlots instance = INSTANCE;
    public static final AdSlots Companion = INSTANCE;
    public static final AdSlots companion = INSTANCE;

    private AdSlots() {
    }

    public Integer lookup(int placement) {
        return placement >= 0 ? Integer.valueOf(placement) : null;
    }

    public Integer getSlotId(int placement) {
        return lookup(placement);
    }

    public Integer slot(int placement) {
        return lookup(placement);
    }

    public Integer idOf(int placement) {
        return lookup(placement);
    }

    public Integer map(int placement) {
        return lookup(placement);
    }

    public Integer getAdsId(int placement) {
        return lookup(placement);
    }

    public Integer getAdId(int placement) {
        return lookup(placement);
    }

    public Integer getConfigInt(int placement) {
        return lookup(placement);
    }

    public Integer fromId(int placement) {
        return lookup(placement);
    }

    public Integer getInt(int placement) {
        return lookup(placement);
    }

    /** Kotlin callers index it: AdSlots.instance[2]. */
    public Integer get(int placement) {
        return lookup(placement);
    }
}
