/*
 * Contract for a shimmering view, where isSetUp defaults to reporting the shimmering state.
 */
package app.tracking;

public interface ShimmerTarget {
    boolean isShimmering();

    default boolean isSetUp() { return isShimmering(); }

    void setAnimationSetupCallback(ShimmerGradient.Callback2 callback);

    void setShimmering(boolean isShimmering);
}
