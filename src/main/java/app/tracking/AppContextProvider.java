package app.tracking;

import android.content.Context;

/**
 * App Context Supplier
 */
public final class AppContextProvider implements ContextProvider {
   AppContextProvider(){}

    /**
     * Application Context
     *
     * @return app Context
     */@Override
    public Context getContext() {
        return AppHost.INSTANCE.getContext();
    }
}
