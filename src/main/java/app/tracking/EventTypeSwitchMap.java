package app.tracking;

/**
 * EventTypeSwitchMap.java
 * Maps AppEventType constants to switch case indexes.
 */
public final class EventTypeSwitchMap {

    public static final int[] $SwitchMap$app$tracking$AppEventType = new int[AppEventType.values().length];

    static {
        $SwitchMap$app$tracking$AppEventType[AppEventType.SIGN_IN.ordinal()] = 1;
        $SwitchMap$app$tracking$AppEventType[AppEventType.SIGN_OUT.ordinal()] = 2;
        $SwitchMap$app$tracking$AppEventType[AppEventType.DAILY_SIGN_SUCCESS.ordinal()] = 3;
        $SwitchMap$app$tracking$AppEventType[AppEventType.NORMAL_WEB_DESTROY.ordinal()] = 4;
        $SwitchMap$app$tracking$AppEventType[AppEventType.COIN_INFO_UPDATE.ordinal()] = 5;
        $SwitchMap$app$tracking$AppEventType[AppEventType.RICH_MAN_ROUND_FINISH.ordinal()] = 6;
        $SwitchMap$app$tracking$AppEventType[AppEventType.MATERIAL_SHOW_CLOSE.ordinal()] = 7;
        $SwitchMap$app$tracking$AppEventType[AppEventType.DICE_BALANCE_UPDATE.ordinal()] = 8;
        $SwitchMap$app$tracking$AppEventType[AppEventType.DIAMOND_BALANCE_UPDATE.ordinal()] = 9;
        $SwitchMap$app$tracking$AppEventType[AppEventType.REFRESH_HOUSE_INFO.ordinal()] = 10;
    }
}
