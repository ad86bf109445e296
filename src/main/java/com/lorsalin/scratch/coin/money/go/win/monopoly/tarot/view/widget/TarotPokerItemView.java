/*
 * Displays one tarot card that can be flipped to reveal a reward and then faded out. showReward
 * fills in the reward icon and amount, then runs two 400 ms Y-axis rotations in sequence. The
 * front image turns from 0 to 90 degrees, then a listener starts the back image turning from 90 to
 * 180. When that ends, the reward layout is shown and the callback receives the caller's position.
 * fadeOutAndHide acts only once the reward layout is visible: it plays alpha_out and hides the
 * whole card after it has run. Child views come from findCachedView, which keeps lookups by id.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds.ViewIds;
import app.tracking.ConstructorMarker;
import app.tracking.Ref;

public final class TarotPokerItemView extends ConstraintLayout {
   private HashMap viewCache;
   private TarotPokerItemView.TarotPokerPlayCallBack playCallBack;
   private final int hideDelay;

   private final void initCardViews() {
   }

   public static final TarotPokerItemView.TarotPokerPlayCallBack access$getPlayCallBack$p(TarotPokerItemView view) {
      return view.playCallBack;
   }

   public final void setTarotPokerPlayCallBack(TarotPokerItemView.TarotPokerPlayCallBack playCallBack) {
      this.playCallBack = playCallBack;
   }

   private final void initViews() {
   }

   // Flips the card in two halves, then reveals the reward side and reports the position.
   public final void showReward(boolean rewardCoin, float rewardNum, final int position) {
      // Coin rewards show the float as is, so 1.5 prints "1.5" and 10 prints "10.0"; other rewards
      // are truncated to an int, so 3.7 prints "3".
      if (rewardCoin) {
         ImageView rewardIcon = (ImageView)this.findCachedView(ViewIds.imgv_poker_reward_icon);
         if (rewardIcon != null) {
            rewardIcon.setImageResource(R.drawable.ic_reward_coin);
         }

         TextView rewardText = (TextView)this.findCachedView(ViewIds.tv_poker_reward_num);
         if (rewardText != null) {
            rewardText.setText((CharSequence)String.valueOf(rewardNum));
         }
      } else {
         ImageView rewardIcon = (ImageView)this.findCachedView(ViewIds.imgv_poker_reward_icon);
         if (rewardIcon != null) {
            rewardIcon.setImageResource(R.drawable.ic_reward_count);
         }

         TextView rewardText = (TextView)this.findCachedView(ViewIds.tv_poker_reward_num);
         if (rewardText != null) {
            rewardText.setText((CharSequence)String.valueOf((int)rewardNum));
         }
      }

      ObjectAnimator frontFlip = ObjectAnimator.ofFloat((ImageView)this.findCachedView(ViewIds.imgv_poker_bg_a), View.ROTATION_Y, new float[]{0.0F, 90.0F}).setDuration(400L);
      // The holder lets the first animator's end listener reach the second animator and start it.
      // The back half therefore begins only after the front half ends, 800 ms in total.
      Ref.ObjectRef<ObjectAnimator> backFlipRef = new Ref.ObjectRef<>();
      ObjectAnimator backFlip = ObjectAnimator.ofFloat((ImageView)this.findCachedView(ViewIds.imgv_poker_bg_b), View.ROTATION_Y, new float[]{90.0F, 180.0F}).setDuration(400L);
      backFlipRef.element = backFlip;
      frontFlip.addListener((Animator.AnimatorListener)new TarotPokerItemView$FlipEndListener(backFlipRef));
      ((ObjectAnimator)backFlipRef.element).addListener((Animator.AnimatorListener)(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            LinearLayout backLayout = (LinearLayout)TarotPokerItemView.this.findCachedView(ViewIds.lv_poker_bg_b);
            // Expects lv_poker_bg_b in the layout; making it visible here is what later lets
            // fadeOutAndHide run.
            backLayout.setVisibility(View.VISIBLE);
            TarotPokerItemView.TarotPokerPlayCallBack callBack = TarotPokerItemView.access$getPlayCallBack$p(TarotPokerItemView.this);
            if (callBack != null) {
               callBack.onPlayComplete(position);
            }

         }
      }));
      frontFlip.start();
   }

   public final void fadeOutAndHide() {
      LinearLayout backLayout = (LinearLayout)this.findCachedView(ViewIds.lv_poker_bg_b);
      boolean visible;
      // A card that has not finished flipping, or whose layout lacks the reward view, is left
      // untouched.
      if (backLayout != null && backLayout.getVisibility() == View.VISIBLE) {
         visible = true;
      } else {
         visible = false;
      }

      if (visible) {
         Animation alphaOutAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_out);
         LinearLayout layout = (LinearLayout)this.findCachedView(ViewIds.lv_poker_bg_b);
         if (layout != null) {
            layout.setAnimation(alphaOutAnim);
         }

         layout = (LinearLayout)this.findCachedView(ViewIds.lv_poker_bg_b);
         if (layout != null) {
            layout.startAnimation(alphaOutAnim);
         }

         LinearLayout delayedLayout = (LinearLayout)this.findCachedView(ViewIds.lv_poker_bg_b);
         if (delayedLayout != null) {
            Runnable hideRunnable = (Runnable)(new Runnable() {
               @Override
               public final void run() {
                  TarotPokerItemView.this.setVisibility(View.GONE);
               }
            });
            // Hiding is posted on the reward layout with the animation's own duration, so the
            // whole card goes GONE about when the fade completes rather than cutting it short.
            delayedLayout.postDelayed(hideRunnable, alphaOutAnim.getDuration());
         }
      }

   }

   // Falls back to a default style attribute of 0 when bit 4 of the mask is set.
   public TarotPokerItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, ConstructorMarker marker) {
      this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public TarotPokerItemView(Context context, AttributeSet attributeSet) {
      // Used when inflating from XML; it reaches the three-argument constructor through the masked
      // one, which replaces the style attribute with 0.
      this(context, attributeSet, 0, 4, null);
   }

   public TarotPokerItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      this.hideDelay = 16000;
      // Inflating into this view adds the card layout as children, which every findCachedView
      // lookup depends on.
      LayoutInflater.from(context).inflate(R.layout.view_tarot_poker_item, (ViewGroup)this);
      this.initCardViews();
      this.initViews();
   }

   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A cached null is looked up again on the next call, while found views are returned without
      // another search.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public interface TarotPokerPlayCallBack {
      /**
       * position is whatever value the caller passed to showReward; this view does not interpret
       * it.
       */
      void onPlayComplete(int position);
   }
}
