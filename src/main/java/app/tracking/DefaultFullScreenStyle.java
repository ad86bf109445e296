/*
 * The default full-screen AdTheme. Its ad icon is a new opaque-white ColorDrawable, because ARGB
 * -1 has all bits set. The close and switch icons come from drawable resources. getWidth and
 * getPaddingLeft both return the resolved text color. The other values are fixed: a height of 0, a
 * right padding and text size of -1, a null background and default icon, and not visible.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class DefaultFullScreenStyle implements AdTheme {
    private final Resources resources;

    /**
     * Rejects a null context and a null Resources, which every resource getter below depends on.
     */
    public DefaultFullScreenStyle(Context context) {
        Checks.checkNotNull(context, StringDecoder.ccc(""));
        Resources res = context.getResources();
        Checks.checkNotNullValue(res, StringDecoder.ccc(""));
        this.resources = res;
    }

    @Override
    public Drawable getAdIcon() {
        // A new drawable is created on each call.
        return (Drawable) new ColorDrawable(-1);
    }

    @Override
    public Drawable getCloseIcon() {
        return this.resources.getDrawable(R.drawable.full_screen_confirm_bg);
    }

    @Override
    public Drawable getDefaultIcon() {
        return null;
    }

    @Override
    public Drawable getSwitchIcon() {
        return this.resources.getDrawable(R.drawable.material_tag_bg);
    }

    @Override
    public int getWidth() {
        return this.resources.getColor(R.color.full_screen_text_color);
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getPaddingLeft() {
        return this.resources.getColor(R.color.full_screen_text_color);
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
