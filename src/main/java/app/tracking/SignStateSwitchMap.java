/*
 * Maps AppEvent ordinals to switch cases: SIGN_IN is 1, SIGN_OUT is 2, and every other event stays
 * 0.
 */
package app.tracking;

public final class SignStateSwitchMap {
    public static final int[] $SwitchMap$app$tracking$SignType = new int[AppEvent.values().length];

    static {
        $SwitchMap$app$tracking$SignType[AppEvent.SIGN_IN.ordinal()] = 1;
        $SwitchMap$app$tracking$SignType[AppEvent.SIGN_OUT.ordinal()] = 2;
    }
}
