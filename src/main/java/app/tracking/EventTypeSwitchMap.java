/*
 * Lookup table that turns AppEvent constants into small case numbers so code can switch on them by
 * ordinal.
 */
package app.tracking;

/**
 * EventTypeSwitchMap.java
 * Maps AppEventType constants to switch case indexes.
 */
public final class EventTypeSwitchMap {

    /**
     * Sized by the number of AppEvent constants and indexed by ordinal. Constants not set below
     * stay 0, which matches no numbered case. For example, SIGN_OUT maps to 2.
     */
    public static final int[] $SwitchMap$app$tracking$AppEventType = new int[AppEvent.values().length];

    static {
        $SwitchMap$app$tracking$AppEventType[AppEvent.SIGN_IN.ordinal()] = 1;
        $SwitchMap$app$tracking$AppEventType[AppEvent.SIGN_OUT.ordinal()] = 2;
        $SwitchMap$app$tracking$AppEventType[AppEvent.DAILY_SIGN_SUCCESS.ordinal()] = 3;
        $SwitchMap$app$tracking$AppEventType[AppEvent.NORMAL_WEB_DESTROY.ordinal()] = 4;
        $SwitchMap$app$tracking$AppEventType[AppEvent.COIN_INFO_UPDATE.ordinal()] = 5;
        $SwitchMap$app$tracking$AppEventType[AppEvent.RICH_MAN_ROUND_FINISH.ordinal()] = 6;
        $SwitchMap$app$tracking$AppEventType[AppEvent.MATERIAL_SHOW_CLOSE.ordinal()] = 7;
        $SwitchMap$app$tracking$AppEventType[AppEvent.DICE_BALANCE_UPDATE.ordinal()] = 8;
        $SwitchMap$app$tracking$AppEventType[AppEvent.DIAMOND_BALANCE_UPDATE.ordinal()] = 9;
        $SwitchMap$app$tracking$AppEventType[AppEvent.REFRESH_HOUSE_INFO.ordinal()] = 10;
    }
}
