/*
 * Daily check-in popup screen built on an MVP base. DailySignPresenter2 loads and submits sign-in
 * data and answers through the DailySignListeners.Listener methods, while a lazily created
 * DailySignState holds the records, today's index and rewards. initView and onSignDatas refresh
 * that state with the same steps and redraw the title, the check-in button and the day grid. The
 * enter animation gates the data load, and the exit animation gates the real finish. A popup
 * request keyed by signDayIndex is pushed when loading starts and removed in onDestroy, and a 1004
 * result makes the next onResume try one ad pop.
 */
package app.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewKt;
import androidx.fragment.app.Fragment;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;
import com.lorsalin.scratch.coin.money.go.win.signday.view.widget.CPSignDayItemView;
import com.lorsalin.scratch.coin.money.go.win.signday.view.widget.CPSignDayView;
import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

import java.util.HashMap;
import java.util.Map;

import app.activity.CPFullScreenActivity;
import app.tracking.AdDisplayHelper;
import app.tracking.AdSlots;
import app.tracking.AppEvent;
import app.tracking.AppHost;
import app.tracking.AppIds.ViewIds;
import app.tracking.Analytics2;
import app.tracking.BasePresenter;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DailySignListeners;
import app.tracking.DailySignPrize;
import app.tracking.DailySignPresenter2;
import app.tracking.DailySignState;
import app.tracking.DensityUtil2;
import app.tracking.DeviceInfo3;
import app.tracking.EventBus;
import app.tracking.Label;
import app.tracking.LambdaBase;
import app.tracking.LazyFactory;
import app.tracking.LazyValue;
import app.tracking.MvpActivity;
import app.tracking.PopupRequest;
import app.tracking.PopupStack;
import app.tracking.PrefStore;
import app.tracking.PrizeDisplay;
import app.tracking.PropertyRef;
import app.tracking.PropertyReference;
import app.tracking.Reflection;
import app.tracking.ResultBlock;
import app.tracking.ScreenUtil2;
import app.tracking.StringUtils;
import app.tracking.ToastHelper;
import app.tracking.UnaryBlock;
import kotlin.Unit;
import app.tracking.ViewAnimUtils;
import app.tracking.DateFormats;

@Label(label = "CPSignDailyActivity")
public final class SignDailyActivity extends MvpActivity implements DailySignListeners.Listener {
    /**
     * Id-to-view cache, created on the first findCachedView call and kept for the activity's life.
     */
    private HashMap viewCache2;

    /**
     * Built through SignDailyHelperFactory and read only via getSignDayHelper.
     */
    private final LazyValue cpSignDailyHelper = LazyFactory.lazy((app.tracking.ResultBlock) SignDailyHelperFactory.INSTANCE);
    /**
     * Slot id read once at construction. -1 means none and blocks the ad pop in onResume, yet it
     * is still pushed to and removed from PopupStack.
     */
    private final int signDayIndex;
    /**
     * Set by onActivityResult for request 1004 and cleared in onResume just before the ad pop, so
     * each returned result triggers at most one pop.
     */
    private boolean hasPendingResult;
    static final PropertyRef[] propertyRefs = new PropertyRef[]{(PropertyRef)Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(SignDailyActivity.class), "cpSignDailyHelper", "getCpSignDailyHelper()Lcom/lorsalin/scratch/coin/money/go/win/signday/helper/CPSignDailyHelper;"))};
    public static final Launcher launcher = new Launcher(null);

    public SignDailyActivity() {
        Integer getAdSlot = AdSlots.Companion.getSlotId(0);
        // 如果获取到的ID为空则使用默认值 -1
        this.signDayIndex = getAdSlot != null ? getAdSlot : -1;
    }

    /**
     * Forwards to createPresenter2; other methods cast getPresenter back to DailySignPresenter2,
     * so an override must return that class or a subclass.
     */
    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) createPresenter2();
    }

    /**
     * Factory hook that returns a new presenter on each call.
     */
    protected DailySignPresenter2 createPresenter2() {
        return new DailySignPresenter2();
    }

    @Override
    public void initView() {
        // Refresh order: set the locally stored records, count signed items, compute today's
        // index, then select today's reward. onSignDatas repeats the same steps on fresh data, so
        // keep the two in step.
        this.getSignDayHelper().setDatas(this.getSignDayHelper().loadLocalDatas());
        this.getSignDayHelper().countSignedItems();
        this.getSignDayHelper().computeTodayIndex();
        this.getSignDayHelper().setSelectedIndex(this.getSignDayHelper().getTodayReward());
        // Signed today: the title is hidden and the button is switched to its disabled next-reward
        // state; otherwise the title shows R.string.d8.
        if (this.getSignDayHelper().isTodaySigned()) {
            TextView tv_sign_daily_title = (TextView)this.findCachedView(ViewIds.tv_sign_daily_title);
            Checks.checkNotNullExpressionValue(tv_sign_daily_title, "tv_sign_daily_title");
            tv_sign_daily_title.setVisibility(View.GONE);
            this.updateCheckInButton();
        } else {
            TextView tv_sign_daily_title = (TextView)this.findCachedView(ViewIds.tv_sign_daily_title);
            Checks.checkNotNullExpressionValue(tv_sign_daily_title, "tv_sign_daily_title");
            tv_sign_daily_title.setVisibility(View.VISIBLE);
            tv_sign_daily_title = (TextView)this.findCachedView(ViewIds.tv_sign_daily_title);
            Checks.checkNotNullExpressionValue(tv_sign_daily_title, "tv_sign_daily_title");
            tv_sign_daily_title.setText((CharSequence)this.getString(R.string.d8));
        }

        // Only a true value acts, making adRoot visible; false leaves its visibility as it is.
        final class AdVisibilityCallback extends LambdaBase implements UnaryBlock {
            @Override
            public Object invoke(Object isVisible) {
                this.invoke(((Boolean)isVisible).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean isVisible) {
                if (isVisible) {
                    FrameLayout ad_root;
                    ad_root = (FrameLayout)findCachedView(ViewIds.adRoot);
                    if (ad_root != null) {
                        ViewKt.setVisible((View)ad_root, isVisible);
                    }
                }

            }

            AdVisibilityCallback() {
                super(1);
            }
        }

        // 显示并加载广告
        AdDisplayHelper.showSimpleCardAtLayout(
                AdDisplayHelper.shared,
                AdSlots.Companion.getSlotId(1),
                (WKBaseMaterialViewCompat)this.findCachedView(ViewIds.adView),
                0,
                null,
                (UnaryBlock) new AdVisibilityCallback(),
                null,
                44,
                null
        );

        // Show event for the popup; the record field carries the same today index as the click
        // events.
        HashMap evt = new HashMap();
        evt.put("action", "show");
        evt.put("record", this.getSignDayHelper().getTodayIndex());
        Analytics2.instance.send("check_in_popup", (Map)evt);

        updateSignView();
        LinearLayout ll_content = (LinearLayout)this.findCachedView(ViewIds.content);
        if (ll_content != null) {
            ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)(layoutParams instanceof ConstraintLayout.LayoutParams ? layoutParams : null);
            if (params != null) {
                // Caps the content height at the screen height minus two 64dp margins; e.g. a
                // 2000px screen at density 3 gives 2000 - 2 * 192 = 1616px.
                params.matchConstraintMaxHeight = ScreenUtil2.instance.screenHeight$default(ScreenUtil2.instance, null, 1, null) - DensityUtil2.instance.dpToPx(64.0F) * 2;
            } else {
                params = null;
            }
            ll_content.setLayoutParams((ViewGroup.LayoutParams)params);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        final class BindCallback extends LambdaBase implements app.tracking.ResultBlock {
            @Override
            public Object invoke() {
                this.invokeUnit();
                return Unit.INSTANCE;
            }

            /**
             * Pushes this screen's popup request keyed by signDayIndex, then asks the presenter to
             * load the daily sign-in data.
             */
            public final void invokeUnit() {
                PopupStack.push$default(
                        PopupStack.INSTANCE,
                        new PopupRequest[]{
                                PopupRequest.Companion.create(
                                        PopupRequest.Companion,
                                        getSignDayIndex(SignDailyActivity.this),
                                        false,
                                        2,
                                        null
                                )
                        },
                        null,
                        null,
                        6,
                        null
                );
                // With no presenter the load is skipped silently.
                DailySignPresenter2 pre = presenterOf(SignDailyActivity.this);
                if (pre != null) {
                    // 加载每日签到数据
                    pre.loadData();
                }

            }

            BindCallback() {
                super(0);
            }
        }

        // BindCallback is handed to the enter animation of the root layout; the popup push and
        // data load happen only when it is invoked.
        ViewAnimUtils.playEnterAnim(this, (ConstraintLayout)this.findCachedView(ViewIds.root), (app.tracking.ResultBlock)(new BindCallback()));
    }



    @Override
    public void onResume() {
        super.onResume();
        // Marks the popup as showing on every resume; finish writes false and then removes the
        // key.
        PrefStore.Companion.getDefault().put("DAILY_SIGN_IS_SHOW", true);

        // With signDayIndex -1 the pending flag stays set and nothing is popped.
        if (hasPendingResult && signDayIndex != -1) {
            // 重置标志位，防止重复触发
            hasPendingResult = false;

            AdDisplayHelper.tryPop(
                    AdDisplayHelper.shared,
                    signDayIndex,
                    null,
                    null,
                    null,
                    null,
                    false,
                    62,
                    null
            );
        }

    }

    /**
     * Three entry points: the close icon, a tap on a day item (check-in with flag false) and the
     * check-in text (check-in with flag true via CheckInClickListener).
     */
    @Override
    public void initListeners() {
        ((ImageView)this.findCachedView(ViewIds.imgv_sign_dialog_close)).setOnClickListener(new CloseClickListener(this));
        ((CPSignDayView)this.findCachedView(ViewIds.view_daily_sign_content)).setSignDayItemClickListener((CPSignDayItemView.OnItemClickListener)(new CPSignDayItemView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String signDate) {
                // Each item tap logs a check-in click with today's index before the request.
                Checks.checkNotNullParameter(signDate, "signDate");
                HashMap evt = new HashMap();
                evt.put("action", "click");
                evt.put("record", getHelperOf(SignDailyActivity.this).getTodayIndex());
                evt.put("click_record", "check_in");
                Analytics2.instance.send("check_in_popup", (Map)evt);
                requestCheckInFor(SignDailyActivity.this, false);
            }
        }));
        ((TextView)this.findCachedView(ViewIds.tv_sign_check_in)).setOnClickListener(new CheckInClickListener(this));
    }

    /**
     * Offline: shows the network-error toast. Otherwise it asks the presenter to sign today with
     * DateFormats.formatDay(). Without a presenter nothing happens.
     */
    private final void requestCheckIn(boolean isOnly) {
        boolean ifNetWork = DeviceInfo3.INSTANCE.isNetworkAvailable((Context)this);
        if (!ifNetWork) {
            ToastHelper toast = ToastHelper.INSTANCE;
            Context appContext = this.getApplicationContext();
            String text = this.getString(R.string.ix);
            Checks.checkNotNullExpressionValue(text, "getString(R.string.network_error)");
            toast.showToast(appContext, text);
        } else {
            DailySignPresenter2 pre = (DailySignPresenter2)this.getPresenter();
            if (pre != null) {
                pre.signToday(DateFormats.formatDay());
            }
        }
    }

    /**
     * Static bridge so the listener classes can reach the private requestCheckIn.
     */
    public static final void requestCheckInFor(SignDailyActivity signDailyActivity, boolean b) {
        signDailyActivity.requestCheckIn(b);
    }

    /**
     * Touches the button only on day index 7. It is enabled while today is unsigned and no day was
     * missed, otherwise disabled with the R.string.cz text. Other indexes keep the state left by
     * initView or updateCheckInButton. The grid then gets the current period, or null when no data
     * is loaded.
     */
    private final void updateSignView() {
        int todayIndex = this.getSignDayHelper().getTodayIndex();
        if (todayIndex == 7) {
            if (!this.getSignDayHelper().isTodaySigned() && !this.getSignDayHelper().getHasMissedDay()) {
                TextView tv_sign_check_in = (TextView)this.findCachedView(ViewIds.tv_sign_check_in);
                Checks.checkNotNullExpressionValue(tv_sign_check_in, "tv_sign_check_in");
                tv_sign_check_in.setEnabled(true);
            } else {
                TextView tv_sign_check_in = (TextView)this.findCachedView(ViewIds.tv_sign_check_in);
                Checks.checkNotNullExpressionValue(tv_sign_check_in, "tv_sign_check_in");
                tv_sign_check_in.setEnabled(false);
                tv_sign_check_in = (TextView)this.findCachedView(ViewIds.tv_sign_check_in);
                Checks.checkNotNullExpressionValue(tv_sign_check_in, "tv_sign_check_in");
                tv_sign_check_in.setText((CharSequence)this.getString(R.string.cz));
            }
        }

        CPSignDayView signDayView = (CPSignDayView)this.findCachedView(ViewIds.view_daily_sign_content);
        if (signDayView != null) {
            CPDailySignDatas datas = this.getSignDayHelper().getDatas();
            signDayView.setSignDays(datas != null ? datas.getCurrentPeriod() : null);
        }

    }

    /**
     * Presenter callback with new records; repeats initView's refresh so the state and the views
     * match them before the grid is redrawn.
     */
    @Override
    public void onSignDatas(CPDailySignDatas cpDailySignDatas) {
        Checks.checkNotNullParameter(cpDailySignDatas, "cpDailySignDatas");
        this.getSignDayHelper().setDatas(cpDailySignDatas);
        this.getSignDayHelper().countSignedItems();
        this.getSignDayHelper().computeTodayIndex();
        this.getSignDayHelper().setSelectedIndex(this.getSignDayHelper().getTodayReward());
        if (this.getSignDayHelper().isTodaySigned()) {
            TextView tv_sign_daily_title = (TextView)this.findCachedView(ViewIds.tv_sign_daily_title);
            Checks.checkNotNullExpressionValue(tv_sign_daily_title, "tv_sign_daily_title");
            tv_sign_daily_title.setVisibility(View.GONE);
            this.updateCheckInButton();
        } else {
            TextView tv_sign_daily_title = (TextView)this.findCachedView(ViewIds.tv_sign_daily_title);
            Checks.checkNotNullExpressionValue(tv_sign_daily_title, "tv_sign_daily_title");
            tv_sign_daily_title.setVisibility(View.VISIBLE);
            tv_sign_daily_title = (TextView)this.findCachedView(ViewIds.tv_sign_daily_title);
            Checks.checkNotNullExpressionValue(tv_sign_daily_title, "tv_sign_daily_title");
            tv_sign_daily_title.setText(this.getString(R.string.d8));
        }

        this.updateSignView();
    }

    @Override
    public void onSignWarning(String warningMessage) {
    }

    @Override
    public void onSignPrize(DailySignPrize cpDailySignEntity) {
        Checks.checkNotNullParameter(cpDailySignEntity, "cpDailySignEntity");
        // Hands the helper's records to the presenter's signToday and showSignDatas; a missing
        // presenter skips both but the UI updates below still run.
        DailySignPresenter2 pre = (DailySignPresenter2)this.getPresenter();
        if (pre != null) {
            pre.signToday(this.getSignDayHelper().getDatas());
            pre.showSignDatas(this.getSignDayHelper().getDatas());
        }

        // Locks the button, hides the title, announces DAILY_SIGN_SUCCESS, then redraws the grid
        // before the reward is shown.
        this.updateCheckInButton();
        TextView tv_sign_daily_title = (TextView)this.findCachedView(ViewIds.tv_sign_daily_title);
        Checks.checkNotNullExpressionValue(tv_sign_daily_title, "tv_sign_daily_title");
        tv_sign_daily_title.setVisibility(View.GONE);

        EventBus.instance.publish(AppEvent.DAILY_SIGN_SUCCESS);
        this.updateSignView();
        // 弹出奖励视图
        if (TextUtils.equals(cpDailySignEntity.getPrizeType(), "pcoin")) {
            // 启动弹窗视图
            CPFullScreenActivity.launcher.startRewardForResult((Activity) this, (Context) this, cpDailySignEntity.getRewardCoins(), "pcoin");
            // In this branch the prize is shown after the reward screen has been launched.
            PrizeDisplay.showPrize(PrizeDisplay.INSTANCE,
                    (Float) cpDailySignEntity.getRewardCoins(),
                    "pcoin",
                    false,
                    (int) 4,
                    null);

        } else {
            // Any prize type other than pcoin, null included since TextUtils.equals accepts null,
            // is shown as coin. Here the prize is shown before the reward screen starts, the
            // reverse of the pcoin branch.
            PrizeDisplay.showPrize(PrizeDisplay.INSTANCE,
                    (Float) cpDailySignEntity.getRewardCoins(),
                    "coin",
                    false,
                    (int) 4,
                    null);
            // 启动弹窗视图
            CPFullScreenActivity.launcher.startRewardForResult((Activity) this, (Context) this, cpDailySignEntity.getRewardCoins(), "coin");
        }
    }

    /**
     * Gives the button its signed look and always ends disabled. Text by day index: 2 and 5 use
     * R.string.m0, 6 uses R.string.m1, and every other value, 3 and 4 included, formats
     * R.string.d5 with getNextReward(). For example, index 4 shows d5 filled with the next reward.
     */
    private final void updateCheckInButton() {
        // Not null-checked, unlike the later lookups, so a missing view fails here.
        TextView checkInButton = (TextView)this.findCachedView(ViewIds.tv_sign_check_in);
        checkInButton.setBackgroundResource(R.drawable.fa);
        ((TextView)this.findCachedView(ViewIds.tv_sign_check_in)).setTextColor(this.getResources().getColor(R.color.b6));
        switch(this.getSignDayHelper().getTodayIndex()) {
            case 2:
                TextView tv_sign_check_in = (TextView)this.findCachedView(ViewIds.tv_sign_check_in);
                Checks.checkNotNullExpressionValue(tv_sign_check_in, "tv_sign_check_in");
                tv_sign_check_in.setText((CharSequence)this.getString(R.string.m0));
                break;
            case 3:
            case 4:
            default:
                tv_sign_check_in = (TextView)this.findCachedView(ViewIds.tv_sign_check_in);
                Checks.checkNotNullExpressionValue(tv_sign_check_in, "tv_sign_check_in");
                tv_sign_check_in.setText((CharSequence)this.getString(R.string.d5, new Object[]{this.getSignDayHelper().getNextReward()}));
                break;
            case 5:
                tv_sign_check_in = (TextView)this.findCachedView(ViewIds.tv_sign_check_in);
                Checks.checkNotNullExpressionValue(tv_sign_check_in, "tv_sign_check_in");
                tv_sign_check_in.setText((CharSequence)this.getString(R.string.m0));
                break;
            case 6:
                tv_sign_check_in = (TextView)this.findCachedView(ViewIds.tv_sign_check_in);
                Checks.checkNotNullExpressionValue(tv_sign_check_in, "tv_sign_check_in");
                tv_sign_check_in.setText((CharSequence)this.getString(R.string.m1));
                break;
        }

        TextView checkInView = (TextView)this.findCachedView(ViewIds.tv_sign_check_in);
        Checks.checkNotNullExpressionValue(checkInView, "tv_sign_check_in");
        checkInView.setEnabled(false);
    }

    /**
     * Maps error codes in the message to toasts, tested in order: 74312, 21001, 274312. A null
     * message or any other text gets the generic R.string.ly failure toast. The patterns include
     * the "errorCode = " prefix, so "errorCode = 274312" does not match the first test. Each match
     * breaks out of the label to skip the fallback.
     */
    @Override
    public void onSignMessage(String message) {
        label16: {
            if (message != null) {
                if (StringUtils.contains$default((CharSequence)message, (CharSequence)"errorCode = 74312", false, 2, (Object)null)) {
                    ToastHelper toast = ToastHelper.INSTANCE;
                    // This case toasts on the application context from AppHost; the other cases
                    // use the activity.
                    Context appContext = AppHost.INSTANCE.getAppContext().getApplicationContext();
                    String text = this.getString(R.string.lx);
                    Checks.checkNotNullExpressionValue(text, "getString(R.string.sign_day_check_in_date_error)");
                    toast.showToast(appContext, text);
                    break label16;
                }
            }

            if (message != null) {
                if (StringUtils.contains$default((CharSequence)message, (CharSequence)"errorCode = 21001", false, 2, (Object)null)) {
                    ToastHelper toast = ToastHelper.INSTANCE;
                    Context context = (Context)this;
                    String text = this.getString(R.string.m4);
                    Checks.checkNotNullExpressionValue(text, "getString(R.string.sign_error_msg_01)");
                    toast.showToast(context, text);
                    break label16;
                }
            }

            if (message != null) {
                if (StringUtils.contains$default((CharSequence)message, (CharSequence)"errorCode = 274312", false, 2, (Object)null)) {
                    ToastHelper toast = ToastHelper.INSTANCE;
                    Context context = (Context)this;
                    String text = this.getString(R.string.m5);
                    Checks.checkNotNullExpressionValue(text, "getString(R.string.sign_error_msg_02)");
                    toast.showToast(context, text);
                    break label16;
                }
            }

            ToastHelper toast = ToastHelper.INSTANCE;
            Context context = (Context)this;
            String text = this.getString(R.string.ly);
            Checks.checkNotNullExpressionValue(text, "getString(R.string.sign_day_check_in_failed)");
            toast.showToast(context, text);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request 1004, whatever its resultCode, marks a pending ad pop for the
        // next onResume.
        if (requestCode == 1004) {
            hasPendingResult = true;
        }
    }

    /**
     * Does not close at once. It clears the DAILY_SIGN_IS_SHOW flag and plays the exit animation
     * on the root. FinishCallback then calls the real finish and publishes MATERIAL_SHOW_CLOSE.
     */
    @Override
    public void finish() {
        PrefStore.Companion.getDefault().put("DAILY_SIGN_IS_SHOW", false);
        PrefStore.Companion.getDefault().remove("DAILY_SIGN_IS_SHOW");

        final class FinishCallback extends LambdaBase implements app.tracking.ResultBlock {

            @Override
            public Object invoke() {
                this.invokeUnit();
                return Unit.INSTANCE;
            }

            public final void invokeUnit() {
                // Goes through superFinishOf to reach super.finish; calling finish here would
                // start the exit animation again.
                superFinishOf(SignDailyActivity.this);
                EventBus.instance.publish(AppEvent.MATERIAL_SHOW_CLOSE);
            }

            FinishCallback() {
                super(0);
            }
        }

        ViewAnimUtils.playExitAnim(this, (ConstraintLayout)this.findCachedView(ViewIds.root), (app.tracking.ResultBlock)(new FinishCallback()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the popup request pushed in initData, keyed by the same signDayIndex.
        PopupStack.INSTANCE.remove(Integer.valueOf(signDayIndex));
    }

    /**
     * Returns the DailySignState held by the lazily built cpSignDailyHelper.
     */
    private final DailySignState getSignDayHelper() {
        LazyValue helperValue = this.cpSignDailyHelper;
        PropertyRef helperProperty = propertyRefs[0];
        return (DailySignState)helperValue.getValue();
    }


    @Override
    public View findCachedView(int id){
        // Each id is looked up once and cached. A null result is stored too, but a later call
        // reads null and retries findViewById.
        if (viewCache2 == null){
            viewCache2 = new HashMap();
        }
        View contentView = (View)viewCache2.get(id);
        if (contentView == null){
            contentView = findViewById(id);
            viewCache2.put(id, contentView);
        }

        return contentView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.an;
    }

    /**
     * Static accessors that let the listener classes and local callbacks reach the presenter, the
     * state, the slot id and super.finish.
     */
    public static final DailySignPresenter2 presenterOf(SignDailyActivity activity){
        return (DailySignPresenter2) activity.getPresenter();
    }

    public static final DailySignState getHelperOf(SignDailyActivity activity){
        return activity.getSignDayHelper();
    }

    public static  final int getSignDayIndex(SignDailyActivity it){
        return it.signDayIndex;
    }

    public static final void superFinishOf(SignDailyActivity activity){
        activity.superFinish();
    }

    /**
     * Static starter for the screen. Each method builds an explicit intent from ctx alone and
     * starts it with no options bundle, and ctx must be non-null.
     */
    public static final class Launcher {
        public final void startFromFragment(Fragment fragment,Context ctx,String title){
            Checks.checkNotNullParameter(ctx, "context");
            Intent intent = new Intent(ctx, SignDailyActivity.class);
            ActivityCompat.startActivity(ctx,intent,null);
        }

        public final void startFromActivity(Activity activity,Context ctx,String title){
            Checks.checkNotNullParameter(ctx, "context");
            Intent intent = new Intent(ctx, SignDailyActivity.class);
            ActivityCompat.startActivity(ctx,intent,null);
        }

        public final void start(Activity activity, Context ctx, String title) {
            // Delegates to startFromActivity with the same arguments.
            startFromActivity(activity, ctx, title);
        }

        /**
         * Public constructor taking the marker, used by the static launcher field with null; it
         * forwards to the private one.
         */
        public Launcher(ConstructorMarker marker) {
            this();
        }

        private Launcher() {
        }
    }

    /**
     * Routes through finish, so the flag cleanup and exit animation run.
     */
    public final void closePage() {
        finish();
    }

    /**
     * Reaches Activity.finish past this class's override, which only animates.
     */
    private void superFinish() {
        super.finish();
    }
}
