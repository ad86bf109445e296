package app.tracking;

import android.app.Activity;
import com.dorvitec.business.func.material.enterskip.SplashCounterMaterial;
import com.dorvitec.business.func.material.resume.ResumeMaterial;

/**
 * The splash-skip / resume-ad service the host hands out as its ad manager
 * (AppHost.getAdManager()); SkipSplashController registers itself as the implementation.
 */
public interface SkipSplashApi {
    boolean getEnabled();
    ResumeAdController getResumeAdController();
    ResumeMaterial getResumeMaterial();
    SplashCounterMaterial getSplashCounterMaterial();
    PushSessionState getEnterSkipMaterial();
    boolean isFluytActivity(Activity activity);
    void refreshResumeAd();
    void setEnabled(boolean enabled);

    /** The exit page's controller (WaitProgressActivity). */
    default ResumeAdController getPageController() {
        return getResumeAdController();
    }

    /** The exit ad that TrackedActivity2 shows on back: the exit page's controller. */
    default ResumeAdController getExitAd() {
        return getResumeAdController();
    }

    /** The enter material's loader that TrackedActivity2 listens to. */
    default PushSessionState getAdController() {
        return getEnterSkipMaterial();
    }

    /** The app key the host is set up with (PreferenceStore2 reads it through getConfig()). */
    default String getAppKey() {
        return AppHost.INSTANCE.getAppKey();
    }

    default AdPolicy getAdPolicy() {
        return AdPolicy.INSTANCE;
    }

    // The names SplashActivity uses for this service (AppContext.INSTANCE.getAdHost()).
    default SplashCounterMaterial getSplashMaterial() {
        return getSplashCounterMaterial();
    }

    default boolean isEnabled() {
        return getEnabled();
    }

    /** The splash loads the enter ad; the main page shows it (TrackedActivity2). */
    default PushSessionState getAdLoader() {
        return getEnterSkipMaterial();
    }

    /** The splash's privacy answer is the host's consent. */
    default void setPrivacyAccepted(boolean accepted) {
        AppHost.contextHolder.setConsent(accepted);
    }

    // What the splash loader (AdLoader3) asks of AppHost.getAdManager(): the ad host (HostActions).
    /** Whether the ad of this placement is loaded. */
    default boolean isEnabled(int davinciId) {
        return AppHost.INSTANCE.adManager().isAdLoaded(davinciId);
    }

    default void load(int davinciId, AdStateCallback callback) {
        AppHost.INSTANCE.adManager().showAdWithCallback(davinciId, callback);
    }

    default AdShowable createAd(int davinciId) {
        return AppHost.INSTANCE.adManager().getAdInfo(davinciId);
    }

    /** The host's ad state label (HostActions.constants): connected, offline, no consent or inactive. */
    default String getConnectionType() {
        return AppHost.INSTANCE.adManager().getPolicyUrl();
    }

    /** The resume pre-page's timing: the resume material. */
    default ResumeMaterial getTimerSettings() {
        return getResumeMaterial();
    }
}
