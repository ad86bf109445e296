/*
 * Serves as the process-wide SkipSplashApi that gives the host the splash-skip and resume ad
 * pieces. SplashInitializer.ensureInstance creates the single controller under double-checked
 * locking and registers it with AppContextHolder on every call. The material getters return shared
 * singletons, isFluytActivity matches an activity against a resource list by class name, and the
 * enabled flag and fragmentProvider are set from outside.
 */
package app.tracking;

import android.app.Activity;

import com.dorvitec.business.func.material.enterskip.SplashCounterMaterial;
import com.dorvitec.business.func.material.resume.ResumeMaterial;

public final class SkipSplashController implements SkipSplashApi {
    public static final class SplashInitializer {
        private SplashInitializer() {
            super();
        }

        public SplashInitializer(ConstructorMarker constructorMarker) {
            this();
        }

        public final void ensureInstance() {
            AppHost.AppContextHolder holder = AppHost.AppContextHolder.INSTANCE;
            SkipSplashController controller = SkipSplashController.getInstance();
            if(controller == null) {
                synchronized(this) {
                    controller = SkipSplashController.getInstance();
                    if(controller == null) {
                        controller = new SkipSplashController(null);
                        SkipSplashController.setInstance(controller);
                    }
                }
            }

            holder.register(((SkipSplashApi)controller));
        }
    }

    private static volatile SkipSplashController instance;
    public static final SplashInitializer INITIALIZER = new SplashInitializer(null);
    private boolean enabled;
    /**
     * getFragmentProvider hands a null field to Checks.throwUninitialized, so this field must be
     * assigned before that getter is used.
     */
    public FragmentProvider fragmentProvider;

    private SkipSplashController() {
        super();
    }

    public SkipSplashController(ConstructorMarker constructorMarker) {
        this();
    }

    @Override
    public boolean getEnabled() {
        return this.enabled;
    }

    public static final SkipSplashController getInstance() {
        return SkipSplashController.instance;
    }

    public FragmentProvider getFragmentProvider() {
        FragmentProvider provider = this.fragmentProvider;
        if(provider == null) {
            Checks.throwUninitialized(StringDecoder.decode(""));
        }

        return provider;
    }

    @Override
    public ResumeAdController getResumeAdController() {
        // Returns the same shared ResumeAdController on every call rather than a new one.
        return ResumeAdController.FACTORY.obtain();
    }

    @Override
    public ResumeMaterial getResumeMaterial() {
        return ResumeMaterial.COMPANION.getInstance();
    }

    @Override
    public SplashCounterMaterial getSplashCounterMaterial() {
        return SplashCounterMaterial.Companion.getInstance();
    }

    @Override
    public PushSessionState getEnterSkipMaterial() {
        return PushSessionState.factory.create();
    }

    @Override
    public boolean isFluytActivity(Activity activity) {
        Checks.checkNotNull(activity, StringDecoder.decode(""));
        // The list is read from resources on each call. Matching uses the simple class name, exact
        // and case-sensitive, so classes with the same simple name in different packages all
        // match, while subclasses match only if their own name is listed.
        String[] activityNames = activity.getResources().getStringArray(R.array.fluyt_activity_list);
        int i = 0;
        int count = activityNames.length;
        while(i < count) {
            if(activity.getClass().getSimpleName().equals(activityNames[i])) {
                return true;
            }

            ++i;
        }

        return false;
    }

    @Override
    public void refreshResumeAd() {
        AppHost.INSTANCE.getReporter().getAttributes();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static final void setInstance(SkipSplashController controller) {
        SkipSplashController.instance = controller;
    }
}
