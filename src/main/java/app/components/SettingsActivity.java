/*
 * Settings screen shown as a window 85% as wide as the display, with FeedbackPresenter as its
 * presenter. initView sizes the window and fills in the version, redeem row and user card;
 * initData syncs the music and sound switches with SoundMusicSettings and only then attaches the
 * shared switch listeners; initListeners routes row clicks to onClick and refreshes the user card
 * on sign-in and sign-out events. Every click goes through onClick to ClickInterceptor with a join
 * point, and handleClick runs the action per view id, publishing LoginFlag(false) when another
 * screen was opened, while onResume publishes LoginFlag(true). All view lookups go through
 * getCachedView.
 */
package app.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginUserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import app.tracking.ActionAdvice;
import app.tracking.AppEvent;
import app.tracking.AppHost;
import app.tracking.AppIds;
import app.tracking.BasePresenter;
import app.tracking.Checks;
import app.tracking.ClickInterceptor;
import app.tracking.ConfirmDialog;
import app.tracking.DeviceInfo3;
import io.reactivex.disposables.Disposable;
import app.tracking.EventBindingKt;
import app.tracking.EventBus;
import app.tracking.FeedbackPresenter;
import app.tracking.FeedbackView;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.Label;
import app.tracking.LambdaBase;
import app.tracking.Logger9;
import app.tracking.LoginFlag;
import app.tracking.LoginManager;
import app.tracking.LoginPageArgs;
import app.tracking.LoginPresenter;
import app.tracking.MvpActivity;
import app.tracking.NetworkUtils2;
import io.reactivex.Observable;
import app.tracking.PrizeDisplay;
import app.tracking.RedeemPrefs;
import app.tracking.Ref;
import app.tracking.RoundedCornersTransformation;
import app.tracking.SoundMusicSettings;
import app.tracking.ToastHelper;
import app.tracking.UnaryBlock;
import kotlin.Unit;
import app.tracking.WebPageUrls;
import app.web.CPWebActivity;

@Label(label = "CPSettingsActivity")
public final class SettingsActivity extends MvpActivity implements View.OnClickListener, FeedbackView {
    /**
     * Static description of onClick, used to build a join point on each click; set once at class
     * load.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    /**
     * Replaced by a new LoginPresenter on every login call.
     */
    private LoginPresenter loginHelper;
    /**
     * Confirm dialog created on the first showCommonDialog call and reused afterwards.
     */
    private ConfirmDialog shareDialog;
    /**
     * Id-to-view cache filled by getCachedView; created on first use.
     */
    private HashMap viewCache11;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPSettingsActivity.kt", SettingsActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.CPSettingsActivity", "android.view.View", "view", "", "void"), 126);
    }

    /**
     * Used by createPresenter; the casts to FeedbackPresenter in initView and handleClick assume
     * the presenter has this type.
     */
    protected FeedbackPresenter newPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.am;
    }

    @Override
    public void initView() {
        getWindow().setGravity(17);
        Window window = getWindow();
        Checks.checkNotNullExpressionValue(window, "window");
        Window window2 = getWindow();
        Checks.checkNotNullExpressionValue(window2, "window");
        WindowManager.LayoutParams attr = window2.getAttributes();
        if (attr != null) {
            // For example, a 1080 px wide screen gives (int)(1080 * 0.85f) = 918 px; the cast
            // drops any fraction.
            attr.width = (int) (DeviceInfo3.INSTANCE.getScreenWidth(this) * 0.85f);
        } else {
            attr = null;
        }
        // Writes the changed attributes back so the new width takes effect.
        window.setAttributes(attr);
        RelativeLayout relativeLayout = (RelativeLayout) getCachedView(AppIds.ViewIds.item_redeem);
        if (relativeLayout != null) {
            // The redeem row's visibility is read from RedeemPrefs each time the view is built.
            boolean showRedeemEntrance = RedeemPrefs.INSTANCE.shouldShowRedeem();
            // GONE rather than INVISIBLE, so the hidden redeem row takes no space.
            relativeLayout.setVisibility(showRedeemEntrance ? View.VISIBLE : View.GONE);
        }
        LinearLayout linearLayout = (LinearLayout) getCachedView(AppIds.ViewIds.lv_setting_user_info);
        if (linearLayout != null) {
            // The user-info block is always hidden on this screen.
            linearLayout.setVisibility(View.GONE);
        }
        TextView textView = (TextView) getCachedView(AppIds.ViewIds.tv_app_version);
        if (textView != null) {
            FeedbackPresenter feedbackPresenter = (FeedbackPresenter) getPresenter();
            // With no presenter the version text is set to null and shows empty.
            textView.setText(feedbackPresenter != null ? feedbackPresenter.getVersionName(this) : null);
        }
        Logger9.instance.putParam("setting_page", "action", "show");
        // Fills the avatar, name and log-out row from the current login state.
        updateUserCard();
    }

    @Override
    public void initData(Bundle bundle) {
        // Switch states are set before the listeners are attached below, so this initial sync does
        // not reach MusicSwitchListener or SoundSwitchListener.
        SwitchCompat switchCompat = (SwitchCompat) getCachedView(AppIds.ViewIds.switch_music);
        if (switchCompat != null) {
            switchCompat.setChecked(SoundMusicSettings.instance.isMusicOn());
        }
        SwitchCompat switchCompat2 = (SwitchCompat) getCachedView(AppIds.ViewIds.switch_sound);
        if (switchCompat2 != null) {
            switchCompat2.setChecked(SoundMusicSettings.instance.isSoundOn());
        }
        // Looking the switch up again is cheap: getCachedView returns the instance cached above.
        SwitchCompat switchCompat3 = (SwitchCompat) getCachedView(AppIds.ViewIds.switch_music);
        if (switchCompat3 != null) {
            switchCompat3.setOnCheckedChangeListener(MusicSwitchListener.INSTANCE);
        }
        SwitchCompat switchCompat4 = (SwitchCompat) getCachedView(AppIds.ViewIds.switch_sound);
        if (switchCompat4 != null) {
            switchCompat4.setOnCheckedChangeListener(SoundSwitchListener.INSTANCE);
        }
        RelativeLayout relativeLayout = (RelativeLayout) getCachedView(AppIds.ViewIds.item_music);
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        // Each row below is routed to this activity's onClick, which in the end dispatches on the
        // view id in handleClick.
        ImageView imageView = (ImageView) getCachedView(AppIds.ViewIds.btn_setting_close);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        ImageView imageView2 = (ImageView) getCachedView(AppIds.ViewIds.imgv_user_head);
        if (imageView2 != null) {
            imageView2.setOnClickListener(this);
        }
        RelativeLayout relativeLayout = (RelativeLayout) getCachedView(AppIds.ViewIds.item_redeem);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(this);
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) getCachedView(AppIds.ViewIds.item_feedback);
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(this);
        }
        RelativeLayout relativeLayout3 = (RelativeLayout) getCachedView(AppIds.ViewIds.item_privacy);
        if (relativeLayout3 != null) {
            relativeLayout3.setOnClickListener(this);
        }
        RelativeLayout relativeLayout4 = (RelativeLayout) getCachedView(AppIds.ViewIds.item_custom_service);
        if (relativeLayout4 != null) {
            relativeLayout4.setOnClickListener(this);
        }
        // The log-out row: handleClick's 2131362129 case opens the confirm dialog.
        RelativeLayout logOutItem = (RelativeLayout) getCachedView(AppIds.ViewIds.item_log_out);
        if (logOutItem != null) {
            logOutItem.setOnClickListener(this);
        }
        // Only AppEvent objects published on the shared bus reach the consumer.
        Observable ofType = EventBus.instance.getSubject().ofType(AppEvent.class);
        Checks.checkNotNullExpressionValue(ofType, "rxBus.ofType(T::class.java)");
        // Refreshes the user card whenever the user signs in or out
        Disposable disposable = ofType.subscribe(new Consumer() {
            @Override
            public void accept(Object object) {
                onRxEvent((AppEvent) object);
            }

            public final void onRxEvent(AppEvent appEvent) {
                // Null events and event kinds other than SIGN_IN and SIGN_OUT are ignored.
                if (appEvent != null) {
                    switch (appEvent) {
                        case SIGN_IN:
                            SettingsActivity.access$updateUserCard(SettingsActivity.this);
                            return;
                        case SIGN_OUT:
                            SettingsActivity.access$updateUserCard(SettingsActivity.this);
                            return;
                        default:
                            return;
                    }
                }
            }
        });
        Checks.checkNotNullExpressionValue(disposable, "RxBusUtils.observe<Commo\u2026          }\n            }");
        EventBindingKt.bind(disposable, this);
        RelativeLayout relativeLayout5 = (RelativeLayout) getCachedView(AppIds.ViewIds.item_version);
        if (relativeLayout5 != null) {
            // The version row has its own listener instead of this activity's onClick.
            relativeLayout5.setOnClickListener(VersionClickListener.INSTANCE);
        }
    }

    /**
     * Performs the action for a clicked view; ids not listed fall to default and do nothing. A
     * null view skips the switch entirely, leaving the flag false, so nothing is published.
     */
    public static final void handleClick(SettingsActivity anchorX, View view, JoinPoint jp) {
        // Set when another screen is opened; a LoginFlag(false) event is then published
        final Ref.BooleanRef pauseBgMusic = new Ref.BooleanRef();
        pauseBgMusic.element = false;
        if (view != null) {
            // Analytics parameters: each logged click sends action=click plus a click_record
            // naming the row.
            Map<String, Object> map = (Map) new HashMap();
            map.put("action", "click");
            switch (view.getId()) {
                case R.id.btn_setting_close:
                    anchorX.closeActivity();
                    break;
                case R.id.imgv_user_head:
                case R.id.t1:
                    // Both the avatar and the t1 view open the login screen with source "settings"
                    // and then close this screen.
                    CpLoginActivity.companion.open(anchorX, new LoginPageArgs("settings", null, 2, null));
                    anchorX.closeActivity();
                    break;
                case R.id.item_custom_service:
                    map.put("click_record", "custom_service");
                    Logger9.instance.send("setting_page", map);
                    // Unlike feedback and privacy, customer service leaves the flag false, so no
                    // LoginFlag event follows.
                    CPWebActivity.launcher.start(anchorX, WebPageUrls.INSTANCE.feedbackUrl("custom"), 8, "main");
                    break;
                case R.id.item_feedback:
                    map.put("click_record", "feedback");
                    Logger9.instance.send("setting_page", map);
                    UserFeedBackActivity.Companion.start(anchorX, "setting");
                    pauseBgMusic.element = true;
                    break;
                case 2131362129:
                    anchorX.showCommonDialog();
                    break;
                case R.id.item_privacy:
                    map.put("click_record", "privacy_policy");
                    Logger9.instance.send("setting_page", map);
                    anchorX.startActivity(new Intent(anchorX, PrivacyActivity.class));
                    pauseBgMusic.element = true;
                    break;
                case R.id.item_redeem:
                    map.put("click_record", "withdraw");
                    Logger9.instance.send("setting_page", map);
                    // If withdrawal is allowed now, the withdrawal page opens directly; otherwise
                    // the presenter fetches first and WithdrawResultHandler picks between that
                    // page and the redeem screen.
                    if (PrizeDisplay.INSTANCE.canWithdraw()) {
                        CPWebActivity.launcher.start(anchorX, WebPageUrls.INSTANCE.withdrawalUrl(), 6, "main");
                        Logger9 logger = Logger9.instance;
                        Map<String, Object> entranceParams = new LinkedHashMap<>();
                        // record 0 marks the direct web-page path; WithdrawResultHandler logs 1
                        // when it opens the redeem screen instead.
                        entranceParams.put("record", 0);
                        entranceParams.put("source", "home");
                        logger.send("money_entrance_click", entranceParams);
                        pauseBgMusic.element = true;
                    } else {
                        FeedbackPresenter feedbackPresenter = (FeedbackPresenter) anchorX.getPresenter();
                        if (feedbackPresenter != null) {
                            feedbackPresenter.fetchWithCallback(new WithdrawResultHandler(anchorX, pauseBgMusic));
                        }
                    }
                    pauseBgMusic.element = true;
                    break;
                default:
                    break;
            }
        }
        // Example: tapping privacy sets the flag, so LoginFlag(false) is published after
        // PrivacyActivity is started; tapping close leaves it false and publishes nothing.
        if (pauseBgMusic.element) {
            EventBus.instance.publish(new LoginFlag(false));
        }
    }

    @Override
    public void onClick(View view) {
        // Hands the click to the interceptor together with its join point
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(joinPointStaticPart, this, this, view);
        ClickInterceptor.getInstance().hookClick(new ActionAdvice(new Object[]{this, view, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground publishes LoginFlag(true), the counterpart of the false
        // value that handleClick publishes.
        EventBus.instance.publish(new LoginFlag(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.instance.release(this);
    }

    private final void updateUserCard() {
        // Logged in: log-out row shown, avatar loaded from the user info, nickname shown. Logged
        // out: placeholder avatar, default name string and log-out row hidden.
        if (LoginManager.INSTANCE.isLogged()) {
            RelativeLayout relativeLayout = (RelativeLayout) getCachedView(AppIds.ViewIds.item_log_out);
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
            RequestManager manager = Glide.with((FragmentActivity) this);
            LoginUserInfo userInfo = LoginManager.INSTANCE.getUserInfo();
            Context context = this;
            // The bitmap is center-cropped first and then given rounded corners, in that order.
            manager.asBitmap().load(userInfo != null ? userInfo.getUserHeadImg() : null)
                    .transform(new BitmapTransformation[]{new CenterCrop(), new RoundedCornersTransformation(context, 20)})
                    .placeholder(R.drawable.k9)
                    .into((ImageView) getCachedView(AppIds.ViewIds.imgv_user_head));
            TextView textView = (TextView) getCachedView(AppIds.ViewIds.tv_user_name);
            if (textView != null) {
                LoginUserInfo currentUser = LoginManager.INSTANCE.getUserInfo();
                String nickName;
                // Falls back to an empty name when there is no user info or no nickname.
                textView.setText((currentUser == null || (nickName = currentUser.getUserNickName()) == null) ? "" : nickName);
                return;
            }
            return;
        }
        Glide.with((FragmentActivity) this).asBitmap().load(Integer.valueOf(R.drawable.k9)).placeholder(R.drawable.k9).into((ImageView) getCachedView(AppIds.ViewIds.imgv_user_head));
        TextView textView2 = (TextView) getCachedView(AppIds.ViewIds.tv_user_name);
        if (textView2 != null) {
            textView2.setText(getString(R.string.hj));
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) getCachedView(AppIds.ViewIds.item_log_out);
        if (relativeLayout2 != null) {
            relativeLayout2.setVisibility(View.GONE);
        }
    }

    private final void showCommonDialog() {
        // The dialog is created once; each call resets its title and attaches a fresh
        // LoginDialogClickListener, so the confirm action always targets this activity.
        if (this.shareDialog == null) {
            this.shareDialog = new ConfirmDialog(this);
        }
        ConfirmDialog confirmDialog = this.shareDialog;
        if (confirmDialog != null) {
            confirmDialog.setTitle(getString(R.string.hg), "trd_facebook");
        }
        ConfirmDialog confirmDialog2 = this.shareDialog;
        if (confirmDialog2 != null) {
            confirmDialog2.setConfirmListener(new LoginDialogClickListener(this));
        }
        // Nothing is shown while the activity is finishing or while the dialog is already visible,
        // so repeated taps do not stack it.
        if (!isFinishing()) {
            ConfirmDialog confirmDialog3 = this.shareDialog;
            if (confirmDialog3 != null && !confirmDialog3.isShowing()) {
                ConfirmDialog confirmDialog4 = this.shareDialog;
                if (confirmDialog4 != null) {
                    confirmDialog4.show();
                }
            }
        }
    }

    private final void login() {
        // Without a network, shows the network-error toast and returns before any presenter is
        // created.
        if (!NetworkUtils2.isNetworkAvailable((Context) AppHost.INSTANCE.getContext())) {
            ToastHelper toastHelper2 = ToastHelper.INSTANCE;
            Context context = (Context) AppHost.INSTANCE.getContext();
            String string = getString(R.string.ix);
            Checks.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
            toastHelper2.showToast(context, string);
            return;
        }
        // Each call builds and attaches a new presenter, replacing whatever the field held before.
        this.loginHelper = new LoginPresenter(null, 1, null);
        LoginPresenter loginPresenter = this.loginHelper;
        if (loginPresenter != null) {
            loginPresenter.attach(this, this);
        }
        LoginPresenter loginPresenter2 = this.loginHelper;
        if (loginPresenter2 != null) {
            // Shows a toast when the login reports failure
            final class LoginResultCallback extends LambdaBase implements UnaryBlock {
                @Override
                public Object invoke(Object o) {
                    invoke((Boolean) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(Boolean bool) {
                    // The failure toast appears only when the result equals false; any other
                    // result is ignored.
                    if (Checks.areEqual(bool, Boolean.valueOf(false))) {
                        ToastHelper toastHelper3 = ToastHelper.INSTANCE;
                        Context context = (Context) AppHost.INSTANCE.getContext();
                        String string2 = SettingsActivity.this.getString(R.string.m_);
                        Checks.checkNotNullExpressionValue(string2, "getString(R.string.trd_login_failed)");
                        toastHelper3.showToast(context, string2);
                    }
                }

                LoginResultCallback() {
                    super(1);
                }
            }
            loginPresenter2.setResultCallback(new LoginResultCallback());
        }
        LoginPresenter loginPresenter3 = this.loginHelper;
        if (loginPresenter3 != null) {
            loginPresenter3.signOut(this, "settings");
        }
    }

    /**
     * Memoises findViewById by id: the first lookup stores the result and later ones return it. A
     * null result is stored too, but since get then returns null, that id is looked up again on
     * the next call.
     */
    @Override
    public View getCachedView(int i) {
        if (this.viewCache11 == null) {
            this.viewCache11 = new HashMap();
        }
        View view = (View) this.viewCache11.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache11.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) newPresenter();
    }

    /**
     * Static entry point that lets the event consumer reach the private updateUserCard.
     */
    public static final void access$updateUserCard(SettingsActivity settingsActivity) {
        settingsActivity.updateUserCard();
    }

    /**
     * Static entry point that lets LoginDialogClickListener reach the private login.
     */
    public static final void access$login(SettingsActivity settingsActivity) {
        settingsActivity.login();
    }
}
