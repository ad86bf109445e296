/*
 * Keeps the one current Animator, so setting a new one cancels the previous, while clear only
 * forgets it.
 */
package app.tracking;

import android.animation.Animator;

import androidx.annotation.Nullable;

public class AnimatorHolder {
    @Nullable
    private Animator currentAnimator;

    /**
     * Cancel runs first so the replaced animator stops before it is dropped.
     */
    public void setAnimator(Animator animator) {
        this.cancel();
        this.currentAnimator = animator;
    }

    public void clear() {
        this.currentAnimator = null;
    }

    public void cancel() {
        if (this.currentAnimator != null) {
            this.currentAnimator.cancel();
        }

    }
}
