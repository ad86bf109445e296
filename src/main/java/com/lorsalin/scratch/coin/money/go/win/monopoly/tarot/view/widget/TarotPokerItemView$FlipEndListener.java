package com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import app.tracking.Ref;

// Starts the second half of the card flip once the first half has ended.
public final class TarotPokerItemView$FlipEndListener extends AnimatorListenerAdapter {
   final Ref.ObjectRef<ObjectAnimator> mBackRef;

   /**
    * Reads element at end time, so the second animator must be stored before the first half
    * finishes.
    */
   @Override
   public void onAnimationEnd(Animator animator) {
      ((ObjectAnimator)this.mBackRef.element).start();
   }

   TarotPokerItemView$FlipEndListener(Ref.ObjectRef<ObjectAnimator> mBackRef) {
      this.mBackRef = mBackRef;
   }
}
