package app.tracking;

import android.content.Context;

public class AppContext {
    /** The host: callers reach AppHost (context, remote config, tracker) through AppContext.INSTANCE. */
    public static final AppHost INSTANCE = AppHost.INSTANCE;
    public static final AppHost instance = INSTANCE;
    /** PageTimingTracker's name for the app context: logging, debug flag, context and analytics. */
    public static final Companion companion = Companion.companion;

    private ContextProvider contextProvider = new NullContextProvider();

    private AppContext() {}

    public static AppContext getInstance() {
        return Holder.instance;
    }

    public static Context getContext() {
        return getInstance().contextProvider.getContext();
    }


    public static boolean hasContext() {
        return getInstance().contextProvider.getContext() != null;
    }

    public void setContextProvider(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /** The app context as PageTimingTracker reaches it (AppContext.companion). */
    public static final class Companion {
        public static final Companion companion = new Companion();

        private Companion() {
        }

        public final Context getContext() {
            Context context = AppContext.getContext();
            return context != null ? context : AppHost.INSTANCE.getContext();
        }

        public final boolean isDebug() {
            return AppHost.INSTANCE.isDebug();
        }

        public final void log(String tag, String message) {
            AppHost.INSTANCE.log(tag, message);
        }

        /** Where the page and session timings are reported: the host tracker. */
        public final HostTracker analytics() {
            return AppHost.INSTANCE.getTracker();
        }

        /** Registers the page/session timing service (AppHost.getAnalyticsApi() hands it out). */
        public final void setAnalytics(AnalyticsApi analytics) {
            AppHost.contextHolder.register(analytics);
        }
    }

    static class Holder {
        private static AppContext instance = new AppContext();
    }

    /** The application's label as the launcher shows it; "" before a context is set. */
    public static String getAppLabel() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : "";
    }
}
