/*
 * Shows a tap-here guide made of an expanding wave and an animated hand image, inflated from a
 * layout into this RelativeLayout. startGuide starts the wave and the guide_hand animation, and
 * stopGuide halts both. A tap on the guide layout stops the guide, reports to the registered
 * callback and hides the view. Child views are found by id through findCachedView, which keeps
 * results in a map. The callback is dropped when the view leaves the window.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds.ViewIds;
import app.tracking.ConstructorMarker;

public final class CusGuideByHandView extends RelativeLayout {
   private CusGuideByHandView.GuideByHandCallBack guideByHandCallBack;
   private HashMap _$_findViewCache;

   public static final CusGuideByHandView.GuideByHandCallBack access$getGuideByHandCallBack$p(CusGuideByHandView view) {
      return view.guideByHandCallBack;
   }

   public final void setGuideByHandCallBack(CusGuideByHandView.GuideByHandCallBack callBack) {
      this.guideByHandCallBack = callBack;
   }

   private final void initViews() {
   }

   private final void initListeners() {
      RelativeLayout guideLayout = (RelativeLayout)this.findCachedView(ViewIds.rv_guide_by_hand);
      if (guideLayout != null) {
         guideLayout.setOnClickListener((View.OnClickListener)new CusGuideByHandView$ClickListener(this));
      }

   }

   public final void setGuideEnabled(boolean guideEnabled) {
      // Expects the inflated layout to contain rv_guide_by_hand, since the result is used
      // directly.
      RelativeLayout guideLayout = (RelativeLayout)this.findCachedView(ViewIds.rv_guide_by_hand);
      guideLayout.setEnabled(guideEnabled);
      RelativeLayout clickLayout = (RelativeLayout)this.findCachedView(ViewIds.rv_guide_by_hand);
      clickLayout.setClickable(guideEnabled);
   }

   public final void startGuide() {
      CPEarthquakeWaveView waveView = (CPEarthquakeWaveView)this.findCachedView(ViewIds.view_earthquake_wave);
      if (waveView != null) {
         waveView.startWave();
      }

      Animation handAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.guide_hand);
      ImageView handImage = (ImageView)this.findCachedView(ViewIds.imgv_guide_hand);
      if (handImage != null) {
         handImage.startAnimation(handAnimation);
      }

   }

   public final void stopGuide() {
      CPEarthquakeWaveView waveView = (CPEarthquakeWaveView)this.findCachedView(ViewIds.view_earthquake_wave);
      if (waveView != null) {
         waveView.stopWave();
      }

      ImageView handImage = (ImageView)this.findCachedView(ViewIds.imgv_guide_hand);
      if (handImage != null) {
         handImage.clearAnimation();
      }

   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // With the reference cleared, a click handled after detachment finds no callback and skips
      // the notification.
      this.guideByHandCallBack = (CusGuideByHandView.GuideByHandCallBack)null;
   }

   public CusGuideByHandView(Context context, AttributeSet attrs) {
      // Goes through the five-argument constructor with mask 4, so inflation and listener setup
      // happen once, in the three-argument constructor.
      this(context, attrs, 0, 4, null);
   }

   public CusGuideByHandView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Inflation must come before initListeners; otherwise the id lookup would find no guide
      // layout and no click listener would be set.
      LayoutInflater.from(context).inflate(R.layout.view_guide_by_hand, (ViewGroup)this);
      this.initViews();
      this.initListeners();
   }

   public View findCachedView(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      // A null result is stored too, but get then returns null again, so the lookup is retried on
      // the next call; found views are reused without searching the hierarchy.
      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   // Falls back to a default style attribute of 0 when bit 4 of the mask is set.
   public CusGuideByHandView(Context context, AttributeSet attrs, int defStyleAttr, int mask, ConstructorMarker marker) {
      this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public interface GuideByHandCallBack {
      void onGuideClicked();
   }
}
