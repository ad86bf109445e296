package app.tracking;

public final class SwitchMapHolder {
    // Maps Region constants to their switch case indexes.
    public static final int[] $SwitchMap$app$tracking$Region = new int[Region.values().length];

    static {
        $SwitchMap$app$tracking$Region[Region.EU.ordinal()] = 1;
        $SwitchMap$app$tracking$Region[Region.AP.ordinal()] = 2;
    }
}
