/*
 * Binds a native ad to a container view through an AdViewFactory2. bindAd first resets the factory
 * and logs its arguments when debug logging is on. It then stops the call-to-action button from
 * taking clicks, asks the factory to attach to the container, and finally tags the container. The
 * factory is the one given to the constructor, and every bind on this binder shares it.
 */
package app.tracking;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.List;

public final class AdViewBinder {
    public final void bindAd(Context context, View container, NativeAdViews view, List<? extends Category> keywords) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(container, StringDecoder.decode(""));
        Checks.checkParameterNotNull(keywords, StringDecoder.decode(""));
        this.reset();
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.info(TAG, StringDecoder.decode("") + (Object) context + StringDecoder.decode("") + (Object) container + StringDecoder.decode("") + (Object) view + StringDecoder.decode("") + (Object) keywords);
        }

        this.boundView = (View) null;
        if (view != null) {
            // The call-to-action button must not consume clicks itself
            View callToAction = view.getCTAView(container);
            // Only a Button is changed. A null call-to-action view, or one of another type, is
            // left as it is.
            if (callToAction != null && callToAction instanceof Button) {
                ((Button) callToAction).setClickable(false);
            }
        }

        this.tryAttach(context, container);
        // The tag is set whatever tryAttach returned.
        container.setTag(StringDecoder.decode(""));
    }

    private boolean tryAttach(Context context, View button) {
        return this.factory.canAttach(context, button);
    }

    public final void reset() {
        this.factory.reset();
    }

    private final AdViewFactory2 factory;
    private View boundView;

    public AdViewBinder(AdViewFactory2 factory) {
        Checks.checkParameterNotNull(factory, StringDecoder.decode(""));
        this.factory = factory;
    }

    private static String TAG = StringDecoder.decode("");
    public static final AdViewBinder.BinderConstants holder = new AdViewBinder.BinderConstants((ConstructorMarker) null);

    static {
        TAG = StringDecoder.decode("");
    }

    public static final class BinderConstants {
        private BinderConstants() {
        }

        public BinderConstants(ConstructorMarker marker) {
            this();
        }
    }
}
