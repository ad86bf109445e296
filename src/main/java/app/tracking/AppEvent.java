package app.tracking;

/**
 * App-wide events published on EventBus (sign-in state, balances, web page and pop-up
 * lifecycle). Screens subscribe with EventBus.getSubject().ofType(AppEvent.class).
 */
public enum AppEvent {
    SIGN_IN,
    SIGN_OUT,
    DAILY_SIGN_SUCCESS,
    NORMAL_WEB_DESTROY,
    COIN_INFO_UPDATE,
    RICH_MAN_ROUND_FINISH,
    MATERIAL_SHOW_CLOSE,
    DICE_BALANCE_UPDATE,
    DIAMOND_BALANCE_UPDATE,
    REFRESH_HOUSE_INFO
}
