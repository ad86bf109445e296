/*
 * Supplies a fixed light theme for ad views. The constructor captures the app's Resources, and
 * each getter reads one color or drawable resource from them. Background and extra drawable return
 * null, extra color returns 0, and dark mode is always false.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class AdThemeResources implements AdTheme {
    private final Resources resources;

    public AdThemeResources(Context context) {
        Checks.checkParameter(context, StringDecoder.decode(""));
        Resources resources2 = context.getResources();
        Checks.checkExpression(resources2, StringDecoder.decode(""));
        this.resources = resources2;
    }

    /**
     * Despite its name, this returns the resolved white_ad_text_color int, not a dimension; the
     * two padding getters likewise return color values.
     */
    @Override
    public int getWidth() {
        return this.resources.getColor(R.color.white_ad_text_color);
    }

    @Override
    public Drawable getBackground() {
        return null;
    }

    @Override
    public int getPaddingRight() {
        return this.resources.getColor(R.color.white_ad_cta_color);
    }

    @Override
    public int getPaddingLeft() {
        return this.resources.getColor(R.color.white_ad_description_color);
    }

    @Override
    public Drawable getAdIcon() {
        return this.resources.getDrawable(R.drawable.white_material_bg);
    }

    @Override
    public Drawable getCloseIcon() {
        return this.resources.getDrawable(R.drawable.white_material_cta_bg);
    }

    @Override
    public Drawable getSwitchIcon() {
        return this.resources.getDrawable(R.drawable.material_tag_bg);
    }

    @Override
    public int getTagTextColor() {
        return this.resources.getColor(R.color.material_tag_text_color);
    }

    @Override
    public int getExtraColor() {
        return 0;
    }

    @Override
    public boolean isDarkMode() {
        return false;
    }

    @Override
    public Drawable getExtraDrawable() {
        return null;
    }

}
