package app.components;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.ActivityBase;
import app.tracking.AdEventSender;
import app.tracking.AppHost;
import app.tracking.AppIds;
import app.tracking.Checks;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.Label;
import app.tracking.PressAdvice;

@Label(
    label = "CPUserPrivacyActivity"
)
public final class PrivacyActivity extends ActivityBase implements View.OnClickListener {
   /**
    * Built once in the static initializer and reused for every click.
    */
   private static JoinPoint.StaticPart joinPointStaticPart = null;
   /**
    * Assigned in onCreate before pageInit registers listeners, so it is set before any click can
    * reach it.
    */
   public AdEventSender assist;
   /**
    * Created on first lookup; a miss stores the result of findViewById, null included.
    */
   private HashMap viewCache;

   static {
      initJoinPointStaticPart();
   }

   // Builds the static join point describing onClick for the click interceptor
   private static void initJoinPointStaticPart() {
      JoinPointFactory factory;
      // The method name, declaring class, parameter type and name, and return type describe
      // onClick(View) for the join point.
      joinPointStaticPart = (factory = new JoinPointFactory("CPUserPrivacyActivity.kt", PrivacyActivity.class))
            .makeStaticPart("method-execution",
            factory.makeMethodSignature("1", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.CPUserPrivacyActivity",
            "android.view.View", "v", "", "void"), 42);
   }

   @Override
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.ap);
      ImmersionBar bar = ImmersionBar.with((Activity)this);
      Checks.checkNotNullExpressionValue(bar, "this");
      // Sets the status bar color, keeps content clear of system bars and uses dark status icons;
      // init() applies these settings.
      bar.statusBarColor(R.color.h3);
      bar.fitsSystemWindows(true);
      bar.statusBarDarkFont(true);
      bar.init();
      AppHost host = AppHost.INSTANCE;
      this.assist = host.getStatsProvider().getSender();
      // Must run after assist is set, because it makes the views clickable.
      this.pageInit();
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointStaticPart, this, this, view);
      // The advice bundles the activity, the view and the join point so the interceptor can run
      // the click body.
      ClickInterceptor.getInstance().hookClick((new PressAdvice(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
   }

   // Actual click handling, run through the click interceptor
   public static final void onClick_aroundBody0(PrivacyActivity activity, View view, JoinPoint joinPoint) {
      Integer id;
      // A null view gives a null id, which matches no branch, so nothing happens.
      if (view != null) {
         id = view.getId();
      } else {
         id = null;
      }
      if (id == null || id.intValue() != R.id.item_privacy_policy) {
         if (id == null || id.intValue() != R.id.item_user_agreement) {
            if (id == null || id.intValue() != R.id.item_copy_right) {
               if (id != null && id.intValue() == R.id.iv_back) {
                  activity.finish();
               }
            } else {
               CopyRightActivity.Companion.start((Activity) activity);
            }
         } else {
            AdEventSender assist = activity.assist;
            assist.openUserAgreement();
         }
      } else {
         AdEventSender assist = activity.assist;
         assist.openPrivacyPolicy();
      }
   }

   /**
    * The casts assume the layout declares the back button as an ImageView and the three items as
    * FrameLayouts; any other widget type throws ClassCastException.
    */
   private final void pageInit() {
      ((ImageView)this.findCachedView(AppIds.ViewIds.iv_back)).setOnClickListener((View.OnClickListener)this);
      ((FrameLayout)this.findCachedView(AppIds.ViewIds.item_privacy_policy)).setOnClickListener((View.OnClickListener)this);
      ((FrameLayout)this.findCachedView(AppIds.ViewIds.item_user_agreement)).setOnClickListener((View.OnClickListener)this);
      ((FrameLayout)this.findCachedView(AppIds.ViewIds.item_copy_right)).setOnClickListener((View.OnClickListener)this);
   }
}
