package app.tracking;

import android.content.Context;

/**
 * The VPAID player: the web player page, given the creative's URL and its ad parameters.
 */
public class AdWebView extends WebPlayer {
    protected String adParameters;

    public AdWebView(Context context) {
        super(context);
    }

    @Override
    public void setKeyValue(String source, String adParameters) {
        this.adParameters = adParameters;
        super.setKeyValue(source, adParameters);
    }
}
