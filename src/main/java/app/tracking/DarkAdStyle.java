/*
 * Supplies a fixed set of ad theme values. The switch and close icons are resolved from the app's
 * drawables through the kept Resources, the default icon is a new ColorDrawable built from a
 * constant int on each call, and the other getters return null, 0, -1, a constant int or false.
 * The constructor checks the context and then its Resources before keeping them, and only the two
 * resource-backed getters use them.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class DarkAdStyle implements AdTheme {

    private final Resources resources;

    public DarkAdStyle(Context context) {
        // The context goes through the parameter check before getResources is called on it.
        Checks.checkParam(context, StringDecoder.decode(""));
        Resources resources = context.getResources();
        Checks.checkValue(resources, StringDecoder.decode(""));
        this.resources = resources;
    }

    @Override
    public Drawable getAdIcon() {
        return null;
    }

    @Override
    public Drawable getDefaultIcon() {
        return new ColorDrawable(-1);
    }

    @Override
    public Drawable getSwitchIcon() {
        return resources.getDrawable(R.drawable.material_tag_bg);
    }

    @Override
    public Drawable getCloseIcon() {
        return resources.getDrawable(R.drawable.full_screen_poster_2_cta_bg);
    }

    @Override
    public int getTextSize() {
        return -1;
    }

    @Override
    public int getPaddingLeft() {
        return -1291845632;
    }

    @Override
    public int getPaddingRight() {
        return -1;
    }

    @Override
    public Drawable getBackground() {
        return null;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
