/*
 * Fixed reward multipliers. Each constant carries its factor as a float, read through getRate.
 */
package app.tracking;

public enum DoubleRewardRate {
    DOUBLE_REWARD_1(1.0f),
    DOUBLE_REWARD_1_HALF(1.5f),
    DOUBLE_REWARD_2(2.0f),
    DOUBLE_REWARD_10(10.0f);

    private final float rate;

    private DoubleRewardRate(float f) {
        this.rate = f;
    }

    public final float getRate() {
        return this.rate;
    }
}
