/*
 * Base for extended-FAB motion. It resolves a MotionSpec, either the one set explicitly or one
 * loaded from the subclass's resource, and turns it into an AnimatorSet that plays opacity, scale,
 * width, height and corner-radius animators together. The running animator is kept in a shared
 * AnimatorHolder, where setCurrentAnimator cancels the previous one and the end and cancel
 * callbacks clear it.
 */
package app.tracking;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public abstract class FabAnimatorBase implements FabAnimator {
    private final Context context;
    @NonNull
    private final ExtendedFloatingActionButton fab;
    private final AnimatorHolder animatorHolder;
    /**
     * Returned as-is by getListeners, so callers add and remove listeners on this list directly.
     */
    private final ArrayList<Animator.AnimatorListener> listeners = new ArrayList<>();
    @Nullable
    private MotionSpec motionSpec;
    @Nullable
    private MotionSpec defaultMotionSpec;

    protected FabAnimatorBase(@NonNull ExtendedFloatingActionButton fab, AnimatorHolder animatorHolder) {
        this.fab = fab;
        this.context = fab.getContext();
        this.animatorHolder = animatorHolder;
    }

    @Override
    public final void setMotionSpec(@Nullable MotionSpec spec) {
        this.motionSpec = spec;
    }

    @Override
    @Nullable
    public MotionSpec getMotionSpec() {
        return this.motionSpec;
    }

    /**
     * An explicit spec always wins. Otherwise the resource from getSpecResourceId is loaded on
     * first use and cached in defaultMotionSpec for later calls.
     */
    public final MotionSpec getDefaultMotionSpec() {
        if (this.motionSpec != null) {
            return this.motionSpec;
        } else {
            if (this.defaultMotionSpec == null) {
                this.defaultMotionSpec = MotionSpec.createFromResource(this.context, this.getSpecResourceId());
            }

            return Preconditions.checkNotNull(this.defaultMotionSpec);
        }
    }

    @NonNull
    protected AnimatorSet buildAnimatorSet(@NonNull MotionSpec spec) {
        List<Animator> animators = new ArrayList<>();
        if (spec.hasPropertyValues("opacity")) {
            animators.add(spec.getAnimator("opacity", this.fab, View.ALPHA));
        }

        // A scale entry drives both the Y and X axes from the same values.
        if (spec.hasPropertyValues("scale")) {
            animators.add(spec.getAnimator("scale", this.fab, View.SCALE_Y));
            animators.add(spec.getAnimator("scale", this.fab, View.SCALE_X));
        }

        if (spec.hasPropertyValues("width")) {
            animators.add(spec.getAnimator("width", this.fab, ExtendedFloatingActionButton.ccc_4));
        }

        if (spec.hasPropertyValues("height")) {
            animators.add(spec.getAnimator("height", this.fab, ExtendedFloatingActionButton.cco_4));
        }

        // Corner radius animates only when fab.cco() also returns true.
        if (spec.hasPropertyValues("cornerRadius") && this.fab.cco()) {
            animators.add(spec.getAnimator("cornerRadius", this.fab, ExtendedFloatingActionButton.ccm));
        }

        AnimatorSet set = new AnimatorSet();
        AnimatorUtils.playTogether(set, animators);
        return set;
    }

    @Override
    @NonNull
    public final List<Animator.AnimatorListener> getListeners() {
        return this.listeners;
    }

    /**
     * Subclasses overriding these three hooks must call super so the holder keeps tracking or
     * clearing the current animator.
     */
    @Override
    @CallSuper
    public void setCurrentAnimator(Animator animator) {
        this.animatorHolder.setAnimator(animator);
    }

    @Override
    @CallSuper
    public void onAnimationEnd() {
        this.animatorHolder.clear();
    }

    @Override
    @CallSuper
    public void onAnimationCancel() {
        this.animatorHolder.clear();
    }

    @Override
    public AnimatorSet createAnimatorSet() {
        return this.buildAnimatorSet(this.getDefaultMotionSpec());
    }
}
