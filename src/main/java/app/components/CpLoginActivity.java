/*
 * A login screen with two modes. If the launch arguments name an auto-login platform, it shows no
 * controls and signs in at once; otherwise it shows a narrowed page with a close button and a
 * Google button. The arguments come from the serializable "param" extra, and the auto-login
 * platform and event sink are derived from them, each lazily. A LoginPresenter built around the
 * sink does the sign-in and reports back through onSuccess, onFailure and onCancel. Success and
 * failure are toasted, and in auto-login mode every outcome closes the page. Page events such as
 * show and close are written to the sink.
 */
package app.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginUserInfo;

import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.AuthError;
import app.tracking.BasePresenter;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DeviceInfo3;
import app.tracking.EventSink5;
import app.tracking.EventSinkFactory;
import app.tracking.LambdaBase;
import app.tracking.LazyFactory;
import app.tracking.LazyValue;
import app.tracking.Label;
import app.tracking.LoginCallback;
import app.tracking.LoginPageArgs;
import app.tracking.LoginPresenter;
import app.tracking.MvpActivity;
import app.tracking.PlatformType;
import app.tracking.PropertyRef;
import app.tracking.PropertyReference;
import app.tracking.Reflection;
import app.tracking.ResultBlock;
import app.tracking.StringUtils;
import app.tracking.ToastHelper;

@Label(label = "CPLoginActivity")
public final class CpLoginActivity extends MvpActivity implements LoginCallback<LoginUserInfo>, LoginPresenter.LoginView {
    /**
     * Property references for the three lazy properties, in the order loginParam,
     * autoLoginPlatform, dp. Each getter indexes this array, so the order must match them.
     */
    static final PropertyRef[] propertyDelegates = {(PropertyRef) Reflection.property(new PropertyReference(Reflection.getOrCreateKotlinClass(CpLoginActivity.class), "loginParam", "getLoginParam()Lcom/lorsalin/scratch/coin/money/go/win/login/model/bean/LoginCPSourceParam;")), (PropertyRef) Reflection.property(new PropertyReference(Reflection.getOrCreateKotlinClass(CpLoginActivity.class), "autoLoginPlatform", "getAutoLoginPlatform()Lcom/lorsalin/scratch/coin/money/go/win/login/model/bean/LoginPlatform;")), (PropertyRef) Reflection.property(new PropertyReference(Reflection.getOrCreateKotlinClass(CpLoginActivity.class), "dp", "getDp()Lcom/lorsalin/scratch/coin/money/go/win/common/cdp/CPSharedIDpRecord;"))};

    public static final Companion companion = new Companion(null);

    /**
     * Optional launch extras copied in initView; they stay null or 0 when the extras are absent,
     * and keySource goes into every sign-in call.
     */
    private String keyType;
    private String keySource;
    private int keyNum;
    /**
     * Each lazy value is computed once, on first get; the constructor shows how each is derived.
     */
    private final LazyValue loginParamLazy;
    private final LazyValue autoLoginPlatformLazy;
    private final LazyValue dpLazy;
    /**
     * Created on the first findCachedView call; maps view ids to the views found.
     */
    private HashMap viewCache;

    private final LoginPageArgs getLoginParam() {
        LazyValue lazy = this.loginParamLazy;
        PropertyRef property = propertyDelegates[0];
        return (LoginPageArgs) lazy.getValue();
    }

    private final PlatformType getAutoLoginPlatform() {
        LazyValue lazy = this.autoLoginPlatformLazy;
        PropertyRef property = propertyDelegates[1];
        return (PlatformType) lazy.getValue();
    }

    private final EventSink5 getDp() {
        LazyValue lazy = this.dpLazy;
        PropertyRef property = propertyDelegates[2];
        return (EventSink5) lazy.getValue();
    }

    @Override
    public void onSignOut(PlatformType platform, boolean z) {
        Checks.checkNotNullParameter(platform, "platform");
        LoginCallback.DefaultImpls.onSignOut(this, platform, z);
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) buildPresenter();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        /** Opens the login page from a screen that stays alive while it starts. */
        public final void open(Activity activity, LoginPageArgs loginParam) {
            start((Context) activity, loginParam);
        }

        public final void start(Context context, LoginPageArgs loginParam) {
            // A null context returns without starting anything.
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, CpLoginActivity.class);
            intent.putExtra("param", loginParam);
            // Starting an activity from a non-activity context, such as an application or service,
            // needs the new-task flag; an activity context starts the page in the caller's own
            // task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public final boolean canShowLogin(Context context, LoginPageArgs loginParam) {
            return false;
        }

    }

    /**
     * True when the launch arguments name a platform. This check switches each lifecycle step
     * between the auto-login path and the interactive page.
     */
    private final boolean isAutoLoginAvailable() {
        return getAutoLoginPlatform() != null;
    }

    @Override
    public int getLayoutResId() {
        // Auto-login mode returns 0 instead of the page layout, and initView and initListeners
        // also skip their setup in that mode.
        if (isAutoLoginAvailable()) {
            return 0;
        }
        return com.lorsalin.scratch.coin.money.go.win.R.layout.ak;
    }

    protected LoginPresenter buildPresenter() {
        // The presenter logs through the same lazily built sink the page uses and reports results
        // back to this activity.
        LoginPresenter loginPresenter = new LoginPresenter(getDp());
        loginPresenter.setLoginCallback(this);
        return loginPresenter;
    }

    @Override
    public void initView() {
        if (isAutoLoginAvailable()) {
            return;
        }
        getWindow().setGravity(17);
        Window window = getWindow();
        Checks.checkNotNullExpressionValue(window, "window");
        Window window2 = getWindow();
        Checks.checkNotNullExpressionValue(window2, "window");
        WindowManager.LayoutParams attributes = window2.getAttributes();
        if (attributes != null) {
            // Width is 85% of the screen, cast down to int: a 1080 px wide screen gives (int)(1080
            // * 0.85) = 918 px.
            attributes.width = (int) (DeviceInfo3.INSTANCE.getScreenWidth((Context) this) * 0.85F);
        } else {
            attributes = null;
        }
        window.setAttributes(attributes);
        // Each extra is copied only if present.
        if (getIntent().hasExtra("key_type")) {
            this.keyType = getIntent().getStringExtra("key_type");
        }
        if (getIntent().hasExtra("key_source")) {
            this.keySource = getIntent().getStringExtra("key_source");
        }
        if (getIntent().hasExtra("key_num")) {
            this.keyNum = getIntent().getIntExtra("key_num", 0);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // The show event is logged in both modes, before the auto-login check.
        getDp().putParam("login_page", "action", "show");
        if (getAutoLoginPlatform() == null) {
            return;
        }
        // In auto-login mode, sign-in starts straight from initData using the platform from the
        // arguments. If there is no presenter, nothing starts.
        LoginPresenter loginPresenter = (LoginPresenter) getPresenter();
        if (loginPresenter != null) {
            Activity activity = this;
            PlatformType autoLoginPlatform = getAutoLoginPlatform();
            // The lazy value is computed only once, so this re-read returns the same non-null
            // platform checked above.
            if (autoLoginPlatform == null) {
                Checks.throwNpe();
            }
            loginPresenter.signIn(activity, autoLoginPlatform, this.keySource);
        }
    }

    @Override
    public void initListeners() {
        if (isAutoLoginAvailable()) {
            return;
        }
        // Views come through findCachedView; a view that is not found gets no listener.
        ImageView imageView = (ImageView) findCachedView(AppIds.ViewIds.btn_login_close);
        if (imageView != null) {
            imageView.setOnClickListener(new LoginCloseClickListener(this));
        }
        FrameLayout frameLayout = (FrameLayout) findCachedView(AppIds.ViewIds.v_login_google);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(new LoginGoogleClickListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close event is logged after the base back handling runs.
        getDp().putParam("login_page", "action", "close");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the presenter, whatever its requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        LoginPresenter loginPresenter = (LoginPresenter) getPresenter();
        if (loginPresenter != null) {
            loginPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(PlatformType platform, LoginUserInfo user) {
        // Goes through onLoginSuccess, which toasts and closes the page in both modes.
        onLoginSuccess(platform, user);
    }

    /** Starts the sign-in chosen on the page, with the source the caller passed in key_source. */
    public static final void access$signIn(CpLoginActivity activity, PlatformType platform) {
        LoginPresenter loginPresenter = (LoginPresenter) activity.getPresenter();
        if (loginPresenter != null) {
            loginPresenter.signIn(activity, platform, activity.keySource);
        }
    }

    public void onLoginSuccess(PlatformType platform, LoginUserInfo user) {
        Checks.checkNotNullParameter(platform, "platform");
        Checks.checkNotNullParameter(user, "user");
        ToastHelper toastHelper = ToastHelper.INSTANCE;
        Context applicationContext = getApplicationContext();
        String string = getString(com.lorsalin.scratch.coin.money.go.win.R.string.ma);
        Checks.checkNotNullExpressionValue(string, "getString(R.string.trd_login_success)");
        toastHelper.showToast(applicationContext, string);
        closeActivity();
    }

    @Override
    public void onFailure(PlatformType platform, AuthError authError) {
        Checks.checkNotNullParameter(platform, "platform");
        ToastHelper toastHelper = ToastHelper.INSTANCE;
        Context applicationContext = getApplicationContext();
        String string = getString(com.lorsalin.scratch.coin.money.go.win.R.string.m_);
        Checks.checkNotNullExpressionValue(string, "getString(R.string.trd_login_failed)");
        toastHelper.showToast(applicationContext, string);
        // On the interactive page a failure only toasts and leaves the page open for another try.
        // In auto-login mode there is no page to return to, so it closes.
        if (isAutoLoginAvailable()) {
            closeActivity();
        }
    }

    @Override
    public void onCancel(PlatformType platformType) {
        Checks.checkNotNullParameter(platformType, "platform");
        // In interactive mode a cancel leaves the page open and shows no toast.
        if (isAutoLoginAvailable()) {
            closeActivity();
        }
    }

    public CpLoginActivity() {
        // These lambdas read the intent and the other lazy values. Wrapping them in lazies means
        // they run on first use, once the activity has its intent, not during construction.
        final class LoginParamProvider extends LambdaBase implements ResultBlock<LoginPageArgs> {
            @Override
            public final LoginPageArgs invoke() {
                return (LoginPageArgs) getIntent().getSerializableExtra("param");
            }

            LoginParamProvider() {
                super(0);
            }
        }
        this.loginParamLazy = LazyFactory.lazy((ResultBlock) new LoginParamProvider());
        final class AutoLoginPlatformProvider extends LambdaBase implements ResultBlock<PlatformType> {
            @Override
            public final PlatformType invoke() {
                // Null when no arguments were passed or they name no platform; null selects the
                // interactive page.
                LoginPageArgs loginParam = getLoginParam();
                return loginParam != null ? loginParam.getAutoLoginPlatform() : null;
            }

            AutoLoginPlatformProvider() {
                super(0);
            }
        }
        this.autoLoginPlatformLazy = LazyFactory.lazy((ResultBlock) new AutoLoginPlatformProvider());
        final class DpProvider extends LambdaBase implements ResultBlock<EventSink5> {
            @Override
            public final EventSink5 invoke() {
                boolean z;
                LoginPageArgs loginParam = getLoginParam();
                String str = null;
                String source = loginParam != null ? loginParam.getSource() : null;
                // A missing or blank source falls back to the default sink, with no source tags.
                if (source == null || StringUtils.isBlank(source)) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    return EventSinkFactory.INSTANCE.getDefaultSink();
                }
                EventSinkFactory eventSinkFactory = EventSinkFactory.INSTANCE;
                // Example: source "home" with sub_source "banner" gives the tags {source=home,
                // sub_source=banner}; a blank sub_source gives only {source=home}.
                HashMap hashMapOf = new HashMap();
                hashMapOf.put("source", source);
                LoginPageArgs loginParam2 = getLoginParam();
                String subSource = loginParam2 != null ? loginParam2.getSubSource() : null;
                if (subSource == null || StringUtils.isBlank(subSource)) {
                    z = true;
                } else {
                    z = false;
                }
                if (!z) {
                    HashMap hashMap = hashMapOf;
                    LoginPageArgs loginParam3 = getLoginParam();
                    if (loginParam3 != null) {
                        str = loginParam3.getSubSource();
                    }
                    // The value was just checked to be non-blank, but it is read again through the
                    // getter, so null becomes an empty string here.
                    if (str == null) {
                        str = "";
                    }
                    hashMap.put("sub_source", str);
                }
                return eventSinkFactory.createSink(hashMapOf);
            }

            DpProvider() {
                super(0);
            }
        }
        this.dpLazy = LazyFactory.lazy((ResultBlock) new DpProvider());
    }

    @Override
    public View findCachedView(int i) {
        // Caches each looked-up view by id, so later calls skip findViewById.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        // A null result is stored too, but the get above reads it as a miss, so an id with no view
        // is looked up again on each call.
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Accessor that lets the click listeners reach the private lazy sink.
     */
    public static final EventSink5 access$getDpOf(CpLoginActivity cpLoginActivity) {
        return cpLoginActivity.getDp();
    }

    /**
     * Accessor that exposes the lazily read launch arguments outside the class.
     */
    public static final LoginPageArgs access$getLoginParamOf(CpLoginActivity cpLoginActivity) {
        return cpLoginActivity.getLoginParam();
    }
}
