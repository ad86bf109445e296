/*
 * Shows the more-dice popup, an MVP activity whose four image buttons lead to the knife and lucky
 * wheel pages, the mystery box reward, and closing. initView attaches one listener per button,
 * each holding this activity and reading its private state through the static access methods. The
 * reward presenter reports back through the PlayView callbacks: showNotice disables the mystery
 * box behind a countdown text, showReady enables it again, and showPrize opens the treasure box
 * screen. Closing goes through the overridden finish, so the exit animation runs first.
 */
package com.lorsalin.scratch.coin.money.go.win.moredice.view;

import app.activity.CPFullScreenActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;
import java.util.Map;

import app.tracking.BasePresenter;
import app.tracking.ConstructorMarker;
import app.tracking.EventLogger;
import app.tracking.ModuleR;
import app.tracking.MvpActivity;
import app.tracking.ResultBlock;
import app.tracking.TarotPokerPlayContract;
import app.tracking.TarotPokerRewardPresenter;
import kotlin.Unit;
import app.tracking.ViewAnimUtils;

public final class CPMoreDiceAct extends MvpActivity implements TarotPokerPlayContract.PlayView {
   public static final CPMoreDiceAct.Launcher Companion = new CPMoreDiceAct.Launcher((ConstructorMarker)null);
   private HashMap _$_findViewCache;
   /**
    * This starts true, so the mystery box responds before any notice arrives; only showNotice
    * clears it and only showReady sets it again.
    */
   private boolean mysteryAvailable = true;

   /**
    * These static accessors let the separate listener classes read mysteryAvailable, reach the
    * real finish, and get the presenter cast to TarotPokerRewardPresenter.
    */
   public static final boolean access$isMysteryAvailable$p(CPMoreDiceAct $this) {
      return $this.mysteryAvailable;
   }

   public static final void access$superFinish(CPMoreDiceAct $this) {
      $this.callSuperFinish();
   }

   public static final TarotPokerRewardPresenter access$getController$p(CPMoreDiceAct $this) {
      return (TarotPokerRewardPresenter)$this.getPresenter();
   }

   @Override
   public BasePresenter createPresenter() {
      return (BasePresenter)this.createController();
   }

   @Override
   public void initData(Bundle savedInstanceState) {
   }

   @Override
   public void initListeners() {
   }

   @Override
   public void initView() {
      ViewAnimUtils.playEnterAnim$default((Activity)this, (ConstraintLayout)this.getViewById(ModuleR.id.root), (ResultBlock)null, 2, (Object)null);
      ImageView button = (ImageView)this.getViewById(ModuleR.id.iv_knife);
      // A button missing from the layout simply gets no listener, so its action cannot be reached,
      // and nothing fails.
      if (button != null) {
         button.setOnClickListener((View.OnClickListener)(new CPMoreDiceAct$KnifeClickListener(this)));
      }

      button = (ImageView)this.getViewById(ModuleR.id.iv_wheel);
      if (button != null) {
         button.setOnClickListener((View.OnClickListener)(new CPMoreDiceAct$WheelClickListener(this)));
      }

      button = (ImageView)this.getViewById(ModuleR.id.iv_mystery);
      if (button != null) {
         button.setOnClickListener((View.OnClickListener)(new CPMoreDiceAct$MysteryClickListener(this)));
      }

      button = (ImageView)this.getViewById(ModuleR.id.iv_close);
      if (button != null) {
         button.setOnClickListener((View.OnClickListener)(new CPMoreDiceAct$CloseClickListener(this)));
      }

      // The show event shares the dice_out_popup name with the click events and differs from them
      // only by its action value.
      Map<String, Object> params = new HashMap<>();
      params.put("action", "show");
      EventLogger.INSTANCE.send("dice_out_popup", params);
   }

   protected TarotPokerRewardPresenter createController() {
      return new TarotPokerRewardPresenter();
   }

   @Override
   public int getLayoutResId() {
      return R.layout.activity_more_dice;
   }

   // Plays the exit animation first and only then really finishes the activity.
   @Override
   public void finish() {
      // super.finish is deferred to the animation's completion block; calling it directly here
      // would close the screen before the exit animation could play.
      ViewAnimUtils.playExitAnim((Activity)this, (ConstraintLayout)this.getViewById(ModuleR.id.root), (ResultBlock)(new ResultBlock() {
         @Override
         public Object invoke() {
            this.callFinish();
            return Unit.INSTANCE;
         }

         public final void callFinish() {
            CPMoreDiceAct.access$superFinish(CPMoreDiceAct.this);
         }
      }));
   }

   @Override
   public void showNotice(String notice) {
      // Clearing the flag makes MysteryClickListener ignore clicks until showReady runs.
      this.mysteryAvailable = false;
      TextView countdown = (TextView)this.getViewById(ModuleR.id.tv_mystery_countdown);
      // The countdown is made visible only if it is currently GONE, so an INVISIBLE countdown
      // stays hidden.
      if (countdown != null && countdown.getVisibility() == View.GONE) {
         countdown = (TextView)this.getViewById(ModuleR.id.tv_mystery_countdown);
         if (countdown != null) {
            countdown.setVisibility(View.VISIBLE);
         }
      }

      countdown = (TextView)this.getViewById(ModuleR.id.tv_mystery_countdown);
      if (countdown != null) {
         countdown.setText((CharSequence)notice);
      }

   }

   @Override
   public void showReady() {
      this.mysteryAvailable = true;
      TextView countdown = (TextView)this.getViewById(ModuleR.id.tv_mystery_countdown);
      if (countdown != null) {
         countdown.setVisibility(View.GONE);
      }

   }

   @Override
   public void showPrize(float price, String priceType) {
      // Opens the full-screen treasure box with the prize amount and type, tagged with the home
      // source; this popup stays open.
      CPFullScreenActivity.launcher.startTreasureBox((Context)this, price, priceType, "home");
   }

   @Override
   public View getViewById(int id) {
      // The cache is created lazily and keyed by the boxed id. A null result is stored too, but
      // get then returns null again, so a missing view is searched on every call.
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   public static final class Launcher {
      private Launcher() {
      }

      public final void launchFromActivity(Activity from) {
         // A null activity makes the launch do nothing.
         if (from != null) {
            Intent intent = new Intent((Context)from, CPMoreDiceAct.class);
            from.startActivity(intent);
         }

      }

      /** The debug screen's name for launchFromActivity. */
      public final void start(Activity from) {
         launchFromActivity(from);
      }

      public final void launchFromFragment(Context context, Fragment from) {
         // Both arguments must be non-null; the context builds the Intent, but the fragment starts
         // it.
         if (context != null && from != null) {
            Intent intent = new Intent(context, CPMoreDiceAct.class);
            from.startActivity(intent);
         }

      }

      public Launcher(ConstructorMarker marker) {
         this();
      }
   }

   /**
    * This is the only path to the framework finish, reached from the exit animation's completion
    * through access$superFinish.
    */
   private void callSuperFinish() {
      super.finish();
   }
}
