/*
 * Shows a one-time reward guide for new players. Companion.startIfNewUser opens it when
 * IS_NEW_USER is true and IS_NEW_USER_GET_REWARDS is false. initData waits for the first layout
 * pass, then slides the guide root down from one full height above its place and follows with a
 * short 10-pixel slide. Clicks on the guide button go to NewUserGuideClickListener, which reads
 * and flips rewardReady through the static accessors and calls the presenter. showMessage and
 * showError both switch the views to the gift-card state through bindGuideViews.
 */
package app.components;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AppIds;
import app.tracking.BasePresenter;
import app.tracking.BaseStorage;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DailySignContract;
import app.tracking.Label;
import app.tracking.Logger9;
import app.tracking.MvpActivity;
import app.tracking.NewUserPresenter;

@Label(label = "CPNewUserGuideActivity")
public final class NewUserGuideActivity extends MvpActivity implements DailySignContract.DailySignViewCallback {

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * Opens the guide for a new player (IS_NEW_USER, set at install) until its gift has been
         * taken: initView sets IS_NEW_USER_GET_REWARDS.
         */
        public final void startIfNewUser(Context context) {
            BaseStorage storage = BaseStorage.companion.getDefault();
            if (storage.getBoolean("IS_NEW_USER", false) && !storage.getBoolean("IS_NEW_USER_GET_REWARDS", false)) {
                context.startActivity(new Intent(context, NewUserGuideActivity.class));
            }
        }
    }
    private HashMap viewCache3;
    public static final Companion Companion = new Companion(null);
    /**
     * Slide now running; set to null when a slide ends or back is pressed, and onBackPressed reads
     * it to see whether there is one to cancel.
     */
    private TranslateAnimation slideAnimation;
    /**
     * True until the first button click: while true the button claims the reward, and after the
     * flip it closes the page.
     */
    private boolean rewardReady = true;

    /**
     * These static accessors give NewUserGuideClickListener and the inner listeners access to
     * private state.
     */
    public static final void setSlideAnimation(NewUserGuideActivity activity, TranslateAnimation animation) {
        activity.slideAnimation = animation;
    }

    public static final void setRewardReady(NewUserGuideActivity activity, boolean ready) {
        activity.rewardReady = ready;
    }

    public static final boolean isRewardReady(NewUserGuideActivity activity) {
        return activity.rewardReady;
    }

    /**
     * The cast relies on createPresenter having supplied a NewUserPresenter.
     */
    public static final NewUserPresenter getPresenter(NewUserGuideActivity activity) {
        return (NewUserPresenter) activity.getMvpPresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) newPresenter();
    }

    protected NewUserPresenter newPresenter() {
        return new NewUserPresenter();
    }

    @Override
    public void initView() {
        // The gift is marked as taken as soon as the view is set up, before any click, so
        // startIfNewUser will not reopen the guide even if the player leaves with back.
        BaseStorage.companion.getDefault().putBoolean("IS_NEW_USER_GET_REWARDS", true);
        Logger9.instance.putParam("new_user_guide", "action", "show");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.au;
    }

    @Override
    public void initData(Bundle bundle) {
        // The root's height is zero until it has been laid out, so the slide distance is read
        // inside a global layout listener.
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(AppIds.ViewIds.guide_root);
        Checks.checkValueNotNull((Object) relativeLayout, "guide_root");
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout layout = (RelativeLayout) findCachedView(AppIds.ViewIds.guide_root);
                Checks.checkValueNotNull((Object) layout, "guide_root");
                // Starts the view one full height above its place and slides it down over 800 ms;
                // true asks for the follow-up slide.
                slideGuide(-(float) layout.getHeight(), 800L, true);
                RelativeLayout root = (RelativeLayout) findCachedView(AppIds.ViewIds.guide_root);
                Checks.checkValueNotNull((Object) root, "guide_root");
                // One-shot: only the first layout pass starts the slide-in
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Replaces slideAnimation with a vertical slide from offset f to 0 lasting j ms. When flag is
     * true, its end starts a 200 ms slide from -10, and that slide's false flag stops the chain.
     * Example: a height of 1200 gives -1200 to 0 over 800 ms, then -10 to 0 over 200 ms.
     */
    public final void slideGuide(float f, long j, boolean flag) {
        this.slideAnimation = new TranslateAnimation(0.0f, 0.0f, f, 0.0f);
        TranslateAnimation translateAnimation = this.slideAnimation;
        if (translateAnimation != null) {
            translateAnimation.setDuration(j);
        }
        translateAnimation = this.slideAnimation;
        if (translateAnimation != null) {
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    ((RelativeLayout) findCachedView(AppIds.ViewIds.guide_root)).clearAnimation();
                    // Clearing the field marks that no slide is running, so onBackPressed has
                    // nothing to cancel.
                    NewUserGuideActivity.setSlideAnimation(NewUserGuideActivity.this, null);
                    // After the first slide a short second one follows
                    if (flag) {
                        slideGuide(-10.0f, 200L, false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        ((RelativeLayout) findCachedView(AppIds.ViewIds.guide_root)).startAnimation(this.slideAnimation);
    }

    @Override
    public void initListeners() {
        ((TextView) findCachedView(AppIds.ViewIds.new_guide_btn)).setOnClickListener(new NewUserGuideClickListener(this));
    }

    /**
     * Sends one new_user_guide event with action "click" and the given click_record and page_type;
     * both arguments must be non-null.
     */
    public final void trackClick(String clickRocord, String pageType) {
        Checks.checkParamNotNull((Object) clickRocord, "clickRocord");
        Checks.checkParamNotNull((Object) pageType, "pageType");
        Map hashMap = new HashMap();
        hashMap.put("action", "click");
        hashMap.put("click_record", clickRocord);
        hashMap.put("page_type", pageType);
        Logger9.instance.send("new_user_guide", hashMap);
    }

    @Override
    public void onBackPressed() {
        // After the base handling, any running slide is cleared and cancelled; finishPage runs
        // whether or not a slide was active.
        super.onBackPressed();
        if (this.slideAnimation != null) {
            ((RelativeLayout) findCachedView(AppIds.ViewIds.guide_root)).clearAnimation();
            TranslateAnimation translateAnimation = this.slideAnimation;
            if (translateAnimation != null) {
                translateAnimation.cancel();
            }
            this.slideAnimation = null;
        }
        finishPage();
    }

    /**
     * Switches the screen to the gift-card state: new button and title text, image 01 hidden,
     * image 02 and the gift-card label shown. Each view must exist, or its null check fails.
     */
    public final void bindGuideViews() {
        TextView textView = (TextView) findCachedView(AppIds.ViewIds.new_guide_btn);
        Checks.checkValueNotNull((Object) textView, "new_guide_btn");
        textView.setText(getResources().getText(R.string.g_));
        textView = (TextView) findCachedView(AppIds.ViewIds.tv_guide_title);
        Checks.checkValueNotNull((Object) textView, "tv_guide_title");
        textView.setText(getResources().getText(R.string.j1));
        ImageView imageView = (ImageView) findCachedView(AppIds.ViewIds.imgv_new_user_guide_01);
        Checks.checkValueNotNull((Object) imageView, "imgv_new_user_guide_01");
        imageView.setVisibility(View.GONE);
        imageView = (ImageView) findCachedView(AppIds.ViewIds.imgv_new_user_guide_02);
        Checks.checkValueNotNull((Object) imageView, "imgv_new_user_guide_02");
        imageView.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) findCachedView(AppIds.ViewIds.tv_new_user_guide_gift_card);
        Checks.checkValueNotNull((Object) textView2, "tv_new_user_guide_gift_card");
        textView2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String str) {
        // Success and error lead to the same gift-card view, and the message text is not used.
        bindGuideViews();
    }

    @Override
    public void showError(String str) {
        bindGuideViews();
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap();
        }
        View view = (View) this.viewCache3.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache3.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
