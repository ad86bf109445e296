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
}
