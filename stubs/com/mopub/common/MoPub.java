// Stand-in for MoPub SDK (not the real SDK): only the members this app calls, no network.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Initialisation completes at once (there is no server). */
public final class MoPub {
    private static volatile boolean initialized;

    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationFinished();
                }
            });
        }
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    private static final com.mopub.common.privacy.PersonalInfoManager personalInfoManager = new com.mopub.common.privacy.PersonalInfoManager();

    /** Null until the SDK is initialised, as in the SDK. */
    public static com.mopub.common.privacy.PersonalInfoManager getPersonalInformationManager() {
        return initialized ? personalInfoManager : null;
    }
}
