/*
 * Shows toasts from any thread by posting the work to a Handler on the main looper, where an
 * AppToast is built and shown inside a block synchronized on a shared lock. Each show method
 * stores the toast it builds in the static currentToast, and cancelToast cancels whatever that
 * field holds. showToast and showBottomToast produce a plain-text toast near the bottom of the
 * screen. showCustomToast and showDiceToast inflate their own layouts, put the message in that
 * layout's TextView and center the toast. Exceptions thrown while building are printed and not
 * rethrown.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * <pre>
 *     desc   : 吐司
 * </pre>
 */
public final class ToastHelper {

    /**
     * Most recently built toast, replaced by each show call and read by cancelToast.
     */
    private static AppToast currentToast;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whatever thread
     * calls show.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared monitor that the show runnables hold while they replace and configure currentToast.
     */
    private static final Object lock = new Object();

    private ToastHelper() {

    }

    /**
     * Shared instance; the constructor is private.
     */
    public static final ToastHelper INSTANCE = new ToastHelper();

    public void showToast(Context context, String msg) {
        // A null msg fails here, before the empty check, and the name reported comes from
        // StringDecoder.
        Checks.checkNotNullParameter(msg, StringDecoder.decode("DBdV"));
        if (context != null && !TextUtils.isEmpty(msg)) {
            // The application context is passed so the posted work holds no reference to a
            // caller's activity.
            showBottomToast(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Show Bottom Toast
     * @param duration length of toast displaying
     *                 int 1 stands for Toast.LENGTH_LONG
     *                 int 0 stands for Toast.LENGTH_SHORT
     */
    @SuppressLint("ShowToast")
    public void showBottomToast(final Context context, final String msg, final int duration) {
        Checks.checkNotNullParameter(msg, StringDecoder.decode("DBdV"));
        // A null context or an empty message skips the toast without any error.
        if (context != null && !TextUtils.isEmpty(msg))
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        try {
                            // The toast is built with LENGTH_SHORT, and the caller's duration
                            // replaces that just below.
                            currentToast = AppToast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                            AppToast toast = currentToast;
                            if (toast != null) {
                                toast.setDuration(duration);
                            }

                            toast = currentToast;
                            if (toast != null) {
                                toast.setText(msg);
                            }

                            toast = currentToast;
                            if (toast != null) {
                                // Places the toast at the bottom with a vertical offset of 180.
                                toast.setGravity(Gravity.BOTTOM, 0, 180);
                                toast.show();
                            }
                        } catch (Exception e) {
                            // Errors are only printed, so a failing toast does not throw out of
                            // the main looper.
                            e.printStackTrace();
                        }

                    }
                }
            });
    }

    @SuppressLint("ShowToast")
    public void showCustomToast(final Context context, final String msg) {
        // Unlike the two methods above, this one makes no Checks call on msg; a null or empty
        // message is only skipped.
        if (context != null && !TextUtils.isEmpty(msg))
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        try {
                            AppToast toast = currentToast;
                            if (toast != null) {
                                toast.setDuration(Toast.LENGTH_LONG);
                            }

                            currentToast = AppToast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                            toast = currentToast;
                            if (toast != null) {
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }

                            // The service name is decoded at runtime, and a null service stops the
                            // toast by throwing before any inflation.
                            Object systemService = context.getSystemService(StringDecoder.decode(""));
                            if (systemService == null) {
                                throw new NullPointerError(StringDecoder.decode(""));
                            }
                            // Inflated with no parent, because a toast's view is shown without a
                            // container.
                            View toastView = ((LayoutInflater) systemService).inflate(R.layout.layout_cus_new_toast, (ViewGroup) null);
                            TextView messageView = (TextView) toastView.findViewById(R.id.tv_toast_msg);
                            // Fails when the layout has no view with that id, before setText would
                            // otherwise hit null.
                            Checks.checkNotNullExpressionValue(messageView, StringDecoder.decode(""));
                            messageView.setText(msg);
                            toast = currentToast;
                            if (toast != null) {
                                // The custom view replaces the default text view that makeText
                                // created.
                                toast.setView(toastView);
                            }

                            toast = currentToast;
                            if (toast != null) {
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
    }


    @SuppressLint("ShowToast")
    public void showDiceToast(final Context context, final String msg, final int duration) {
        if (context != null && !TextUtils.isEmpty(msg))
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        try {
                            AppToast toast = currentToast;
                            if (toast != null) {
                                toast.setDuration(duration);
                            }

                            currentToast = AppToast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                            toast = currentToast;
                            if (toast != null) {
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }

                            Object systemService = context.getSystemService(StringDecoder.decode(""));
                            if (systemService == null) {
                                throw new NullPointerError(StringDecoder.decode(""));
                            }
                            View toastView = ((LayoutInflater) systemService).inflate(R.layout.layout_cus_dice_toast, (ViewGroup) null);
                            TextView messageView = (TextView) toastView.findViewById(R.id.tv_dice_toast_msg);
                            Checks.checkNotNullExpressionValue(messageView, StringDecoder.decode(""));
                            messageView.setText(msg);
                            toast = currentToast;
                            if (toast != null) {
                                toast.setView(toastView);
                            }

                            toast = currentToast;
                            if (toast != null) {
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
    }

    public void cancelToast() {
        // Runs on the calling thread without the lock, so it cancels whichever toast was stored
        // last at the moment it runs.
        AppToast toast = currentToast;
        if (toast != null) {
            toast.cancel();
        }
    }
}
