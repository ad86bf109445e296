package app.tracking;

import android.graphics.drawable.Drawable;

/** Look of the ad chrome (badge, switch and close icons, text size, paddings, size). */
public interface AdTheme {
    Drawable getDefaultIcon();

    Drawable getAdIcon();

    Drawable getSwitchIcon();

    Drawable getCloseIcon();

    int getTextSize();

    int getPaddingLeft();

    int getPaddingRight();

    Drawable getBackground();

    int getHeight();

    int getWidth();

    boolean isVisible();
}
