package app.tracking;

public interface ShimmerTarget {
    boolean isShimmering();

    void setAnimationSetupCallback(ShimmerGradient.Callback2 callback);

    void setShimmering(boolean isShimmering);
}
