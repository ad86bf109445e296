package app.tracking;

import android.view.animation.Interpolator;

/** Value animation that does not need the platform animator: implementations run the frames. */
public final class AnimatorCompat {

    private AnimatorCompat() {
    }

    /** One value animation: int or float range, duration, interpolator and listeners. */
    public abstract static class Animator2 {

        public interface AnimatorListener {
            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();
        }

        public interface UpdateListener {
            void onAnimationUpdate();
        }

        public abstract void start();

        public abstract boolean isRunning();

        public abstract void setInterpolator(Interpolator interpolator);

        public abstract void setListener(AnimatorListener listener);

        public abstract void setUpdateListener(UpdateListener listener);

        public abstract void setIntValues(int start, int end);

        public abstract int getAnimatedValue();

        public abstract void setFloatValues(float start, float end);

        public abstract void setDuration(int duration);

        public abstract void cancel();

        public abstract float getAnimatedFraction();

        public abstract long getDuration();
    }
}
