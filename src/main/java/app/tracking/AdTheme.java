package app.tracking;

import android.graphics.drawable.Drawable;

/** Look of the ad chrome (badge, switch and close icons, text size, paddings, size). */
public interface AdTheme {
    // Each pair below is one value under two names (the styles use the first, AdThemeResources the second);
    // an implementation overrides one name of each pair.
    default Drawable getDefaultIcon() {
        return getExtraDrawable();
    }

    default Drawable getExtraDrawable() {
        return getDefaultIcon();
    }

    Drawable getAdIcon();

    Drawable getSwitchIcon();

    Drawable getCloseIcon();

    default int getTextSize() {
        return getTagTextColor();
    }

    default int getTagTextColor() {
        return getTextSize();
    }

    int getPaddingLeft();

    int getPaddingRight();

    Drawable getBackground();

    default int getHeight() {
        return getExtraColor();
    }

    default int getExtraColor() {
        return getHeight();
    }

    int getWidth();

    default boolean isVisible() {
        return isDarkMode();
    }

    default boolean isDarkMode() {
        return isVisible();
    }
}
