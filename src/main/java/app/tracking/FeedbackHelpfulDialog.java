/*
 * Dialog with a single OK button whose width is capped for the screen. The constructor sets the
 * layout, disables dismissal by outside touch, sizes the window and wires the button;
 * OkClickListener later calls the optional okListener and dismisses the dialog.
 */
package app.tracking;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;

public final class FeedbackHelpfulDialog extends Dialog {
    private View.OnClickListener okListener;
    private final Context context;

    public FeedbackHelpfulDialog(Context mContext) {
        super(mContext, R.style.f9);
        Checks.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
        this.setupWindow();
    }

    /**
     * Static accessor so OkClickListener can read the private okListener, which may be null.
     */
    public static final View.OnClickListener getOkListener(FeedbackHelpfulDialog dialog) {
        return dialog.okListener;
    }

    public final void setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
    }

    private final void setupWindow() {
        // The content view must be set before bindOkButton, or findViewById would not find the
        // button.
        this.setContentView(R.layout.cu);
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams attr = window != null ? window.getAttributes() : null;
        if (attr != null) {
            // At most 360dp wide, and never more than 85% of the screen width
            DeviceInfo3 deviceInfo = DeviceInfo3.INSTANCE;
            Context dialogContext = this.getContext();
            Checks.checkExpressionValueIsNotNull(dialogContext, "context");
            int maxWidth = deviceInfo.dpToPx(dialogContext, 360.0F);
            deviceInfo = DeviceInfo3.INSTANCE;
            dialogContext = this.getContext();
            Checks.checkExpressionValueIsNotNull(dialogContext, "context");
            // Example: if 360dp converts to 1080px and the screen is 1080px wide, 85% is 918px, so
            // the width becomes 918.
            double maxDisplayWidth = (double) deviceInfo.getScreenWidth(dialogContext) * 0.85D;
            // The cast truncates, so 917.7 becomes 917.
            int calWidth = (int) maxDisplayWidth;
            attr.width = Math.min(maxWidth, calWidth);
        }

        Window currentWindow = this.getWindow();
        if (currentWindow != null) {
            // Setting the attributes back applies the new width to the window.
            currentWindow.setAttributes(attr);
        }

        this.bindOkButton();
    }

    private final void bindOkButton() {
        TextView okButton = (TextView) this.findViewById(ViewIds.id.tv_feed_back_ok);
        okButton.setOnClickListener((View.OnClickListener) (new OkClickListener(this)));
    }
}
