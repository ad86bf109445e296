package app.tracking;

import android.content.Context;

public class AppContext {
    /** The host: callers reach AppHost (context, remote config, tracker) through AppContext.INSTANCE. */
    public static final AppHost INSTANCE = AppHost.INSTANCE;
    public static final AppHost instance = INSTANCE;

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
