/*
 * Wraps one android.widget.Toast so a caller can keep a single instance and change its text,
 * duration, gravity or view before each show; every method forwards straight to the wrapped toast.
 */
package app.tracking;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The one toast ToastHelper reuses: a thin holder of an android.widget.Toast.
 */
public final class AppToast {
    private final Toast toast;

    private AppToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * The constructor is private, so this is the only way to build one; it creates the platform
     * toast with Toast.makeText.
     */
    public static AppToast makeText(Context context, CharSequence text, int duration) {
        return new AppToast(Toast.makeText(context, text, duration));
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setText(CharSequence text) {
        toast.setText(text);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
