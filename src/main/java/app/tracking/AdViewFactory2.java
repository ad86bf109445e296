/*
 * Base for factories that attach an ad to a view and expose its title, body, call-to-action text,
 * icon URL and provider name. Subclasses supply attach, reset and the text getters. The other
 * methods have defaults: createHolder returns null, prepareView does nothing, wrapView returns its
 * first view unchanged, and getAspectRatio returns a fixed ratio.
 */
package app.tracking;

import android.content.Context;
import android.view.View;

public abstract class AdViewFactory2 extends BaseAd {
    public AdViewHolder2 createHolder(Context context) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        return null;
    }

    public abstract boolean canAttach(Context context, View button);

    public void prepareView(View view) {
        Checks.checkParameterNotNull(view, StringDecoder.decode(""));
    }

    public abstract void reset();

    public abstract String getTitle();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getIconUrl();

    public float getAspectRatio() {
        return 0.5233333F;
    }

    public View wrapView(View button, View v1, View v2, View v3, View v4, View v5) {
        Checks.checkParameterNotNull(button, StringDecoder.decode(""));
        return button;
    }

    public abstract String getProviderName();
}
