/*
 * Holds an Android Context and hands request resolution to the app-wide config provider in
 * AppContext. The no-argument constructor passes mask 1 to the three-argument constructor, so the
 * application context from AppContext is used in place of a caller's context.
 */
package app.tracking;

import android.content.Context;

public final class ContextProvider2 extends BaseProvider {

    private final Context context;

    public ContextProvider2(Context context) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        this.context = context;
    }

    /**
     * Bit 1 of mask marks the context argument as left out, in which case the passed context is
     * replaced; marker is not read.
     */
    public ContextProvider2(Context context, int mask, ConstructorMarker marker) {
        this(defaultContext(context, mask));
    }

    // Falls back to the application context when the first argument was left out.
    private static Context defaultContext(Context context, int mask) {
        if ((mask & 1) != 0) {
            context = AppContext.INSTANCE.getContext().getApplicationContext();
            Checks.checkExpressionValueIsNotNull(context, StringDecoder.decode(""));
        }
        return context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public ResolveResult createRequest(ResolveRequest config) {
        Checks.checkParameterIsNotNull(config, StringDecoder.decode(""));
        // Resolution depends entirely on AppContext's config provider; this class adds only the
        // null check.
        return AppContext.INSTANCE.getConfigProvider().resolve(config);
    }

    public ContextProvider2() {
        this(null, 1, null);
    }
}
