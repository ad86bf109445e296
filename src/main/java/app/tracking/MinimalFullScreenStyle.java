/*
 * A minimal full-screen AdTheme in which only the close and switch icons come from resources. The
 * default icon is a new opaque-white ColorDrawable, and the ad icon and background are null. The
 * other values are fixed constants: -1 for width, right padding and text size, 0 for height, and a
 * fixed integer for left padding. It always reports not visible.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class MinimalFullScreenStyle implements AdTheme {
    private final Resources resources;

    /**
     * The context and its Resources must be non-null; both resource-backed icons depend on them.
     */
    public MinimalFullScreenStyle(Context context) {
        Checks.checkNotNull(context, StringDecoder.ccc(""));
        Resources res = context.getResources();
        Checks.checkNotNullValue(res, StringDecoder.ccc(""));
        this.resources = res;
    }

    @Override
    public Drawable getAdIcon() {
        return null;
    }

    @Override
    public Drawable getCloseIcon() {
        return this.resources.getDrawable(R.drawable.full_screen_confirm_bg);
    }

    @Override
    public Drawable getDefaultIcon() {
        return (Drawable) new ColorDrawable(-1);
    }

    @Override
    public Drawable getSwitchIcon() {
        return this.resources.getDrawable(R.drawable.material_tag_bg);
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getPaddingLeft() {
        return -1258291201;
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
    public int getTextSize() {
        return -1;
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
