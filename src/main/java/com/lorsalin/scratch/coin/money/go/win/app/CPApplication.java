/*
 * Application class that, in every process, initialises storage and sets a WebView data-directory
 * suffix. The full SDK, database, logger, session and analytics setup runs only in the process
 * whose name equals the package name. Inside that setup, Firebase and remote config run on an
 * RxJava io thread while onCreate carries on. The instance observes ProcessLifecycleOwner, so
 * ON_START and ON_STOP set a static foreground flag and publish a LoginFlag on the EventBus.
 * isForeground and Companion.isForeground both read that flag.
 */
package com.lorsalin.scratch.coin.money.go.win.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.FirebaseApp;

import app.tracking.AnalyticsTracker;
import app.tracking.AppConfigProvider;
import app.tracking.AppHost;
import app.tracking.AppPrefs;
import app.tracking.BaseApplication;
import app.tracking.BaseStorage;
import app.tracking.Checks;
import app.tracking.ConfigProvider;
import app.tracking.ConstructorMarker;
import app.tracking.EventBus;
import app.tracking.Logger;
import app.tracking.LoginFlag;
import app.tracking.OrmDbHandler;
import app.tracking.PrefKey;
import app.tracking.DeviceInfo3;
import app.tracking.RemoteConfigHelper;
import app.tracking.ResumeAdController;
import app.tracking.RouteEntry;
import app.tracking.RouteRegistry;
import app.tracking.RxSchedulers;
import app.tracking.Session;
import app.tracking.SessionHolder;
import app.tracking.StartupFlags;
import app.components.LaunchActivity;
import java.util.Collections;
import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableEmitter;

public final class CPApplication extends BaseApplication implements LifecycleObserver {
    public static final Companion Companion = new Companion(null);
    private final String tag;
    /**
     * False until the first ON_START; written only by the two lifecycle callbacks.
     */
    private static boolean foreground;

    public CPApplication() {
        final String simpleName = CPApplication.class.getSimpleName();
        Checks.checkValueNotNull((Object)simpleName, "CPApplication::class.java.simpleName");
        this.tag = simpleName;
    }

    /**
     * Static entry point that the Completable in initMainProcess uses to run initServices.
     */
    public static final void runInitServices(final CPApplication cpApplication) {
        cpApplication.initServices();
    }

    public static final boolean isForeground() {
        return CPApplication.foreground;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so storage is ready in secondary processes too, and ready
        // before initMainProcess writes IS_NEW_USER.
        BaseStorage.Companion.initialize(this);
        // Must come before any WebView use in the process, because WebView.setDataDirectorySuffix
        // throws once WebView has been initialised.
        this.setWebViewDataSuffix();
        final String processName = DeviceInfo3.INSTANCE.getProcessName((Context)this, android.os.Process.myPid());
        // For example, in the main process the name equals getPackageName() and full setup runs; a
        // process named "<package>:remote" differs and skips it.
        if (Checks.areEqual((Object)this.getPackageName(), (Object)processName)) {
            this.initMainProcess();
        }
    }

    private final void initSdks() {
        AppHost.contextHolder.host.setDebugMode(false);
        // The resume-ad controller gets its fragment source before the host is initialised and
        // started.
        AppHost.host.getAdManager().getResumeAdController().setCallback((ResumeAdController.FragmentSource)new ExitFragmentProvider());
        AppHost.contextHolder.host.init((Application)this, (ConfigProvider) new AppConfigProvider());
        AppHost.contextHolder.host.start();
        registerRoutes();
    }

    /**
     * Deep-link routes (DeepLinkRouter: path = route, query = extras). "main" opens the launch
     * screen, which hands its extras to MainActivity, so ?PUSH_TO_MAIN_KEY=launch_to_... picks the
     * page as a notification tap does.
     */
    public static final void registerRoutes() {
        RouteRegistry.Companion.register(new RouteRegistry(Collections.singletonList(new RouteEntry("main", LaunchActivity.class)), null));
    }

    private final void initMainProcess() {
        final LifecycleOwner value = ProcessLifecycleOwner.get();
        Checks.checkValueNotNull((Object)value, "ProcessLifecycleOwner.get()");
        // Added first so the process's ON_START and ON_STOP reach onAppForeground and
        // onAppBackground.
        value.getLifecycle().addObserver(this);
        this.initSdks();
        AppHost.host.getTracker().getListenerHolder().setListener(new AppEventListener());
        OrmDbHandler.getInstance().init(this.getApplicationContext());
        Logger.setSink(new ThreadPrefixLogger());
        SessionHolder.setSession((Session)new AppSession());
        // initServices runs on the io scheduler and signals completion after it returns;
        // subscribe() attaches no handlers.
        Completable.create((CompletableOnSubscribe)new CompletableOnSubscribe() {
            @Override
            public final void subscribe(final CompletableEmitter emitter) {
                Checks.checkParameterNotNull((Object)emitter, "emitter");
                CPApplication.runInitServices(CPApplication.this);
                emitter.onComplete();
            }
        }).subscribeOn(RxSchedulers.io()).subscribe();
        // IS_NEW_USER becomes true when ACTIVATE_OLD_TOKEN is null or empty. A stored value such
        // as "abc" makes it false.
        final String stringFor = AppPrefs.PROVIDER.reloadPrefs((Context)this).getStringFor(PrefKey.ACTIVATE_OLD_TOKEN);
        if (TextUtils.isEmpty((CharSequence)stringFor)) {
            BaseStorage.Companion.getDefault().putBoolean("IS_NEW_USER", true);
        }
        else {
            BaseStorage.Companion.getDefault().putBoolean("IS_NEW_USER", false);
        }
        AnalyticsTracker.Companion.setDebugEnabled(true);
    }

    // Secondary processes get their own WebView data directory (API 28+).
    private final void setWebViewDataSuffix() {
        if (Build.VERSION.SDK_INT >= 28) {
            final String processName = DeviceInfo3.INSTANCE.getProcessName((Context)this, android.os.Process.myPid());
            if (!TextUtils.equals((CharSequence)this.getPackageName(), (CharSequence)processName)) {
                try {
                    // The process name is the suffix, so each secondary process gets its own
                    // directory. An exception here is printed and startup continues.
                    WebView.setDataDirectorySuffix(processName);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private final void initServices() {
        StartupFlags.INSTANCE.setEnabled(false);
        // On the io thread, the flag is disabled first, then FirebaseApp is initialised, and only
        // after that is the remote config fetch started.
        FirebaseApp.initializeApp((Context)this);
        RemoteConfigHelper.instance.fetchRemoteConfig();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        final LifecycleOwner value = ProcessLifecycleOwner.get();
        Checks.checkValueNotNull((Object)value, "ProcessLifecycleOwner.get()");
        value.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onAppForeground() {
        // ProcessLifecycleOwner sends ON_START when the first activity starts, and ON_STOP after
        // the last one stops.
        CPApplication.foreground = true;
        EventBus.instance.publish((Object)new LoginFlag(true));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onAppBackground() {
        CPApplication.foreground = false;
        EventBus.instance.publish((Object)new LoginFlag(false));
    }

    @Override
    public String getMainPackageName() {
        // Returns a fixed package name, whichever process is running.
        return "com.lorsalin.scratch.coin.money.go.win";
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final boolean isForeground() {
            return CPApplication.isForeground();
        }
    }
}
