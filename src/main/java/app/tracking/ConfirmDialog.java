/*
 * A two-button confirmation dialog. Construction inflates the layout, sizes the window, and wires
 * the confirm button, the cancel button and the back key to listeners. Those listeners reach the
 * stored callbacks through the static getters. setTitle sets the title text and the source string
 * that decides whether taps are logged to LoginStatistics. The listeners read source at click
 * time, so it must be set before the user taps.
 */
package app.tracking;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;

public final class ConfirmDialog extends Dialog {
   private final Context context;
   private View.OnClickListener confirmListener;
   private View.OnClickListener cancelListener;
   private String source;

   public ConfirmDialog(Context mContext) {
      super(mContext, R.style.f9);
      Checks.checkNotNullParameter(mContext, "mContext");
      this.context = mContext;
      this.initView();
   }

   /**
    * These static getters give the listener classes access to the dialog's private fields.
    */
   public static final View.OnClickListener getConfirmListener(ConfirmDialog dialog) {
      return dialog.confirmListener;
   }

   public static final View.OnClickListener getCancelListener(ConfirmDialog dialog) {
      return dialog.cancelListener;
   }

   public static final String getSource(ConfirmDialog dialog) {
      return dialog.source;
   }

   public final void setConfirmListener(View.OnClickListener listener) {
      this.confirmListener = listener;
   }

   private void initView() {
      this.setContentView(R.layout.fp);
      this.setCanceledOnTouchOutside(false);
      Window window = this.getWindow();
      WindowManager.LayoutParams attributes;
      if (window != null) {
         attributes = window.getAttributes();
      } else {
         attributes = null;
      }

      // Width is the smaller of 360 dp converted to pixels and 85% of the screen width. For
      // example, if dpToPx gives 1080 and the screen is 1080 px wide, 0.85 × 1080 = 918 is used.
      if (attributes != null) {
         attributes.width = Math.min(DeviceInfo3.INSTANCE.dpToPx(this.getContext(), 360.0F), (int)((double)DeviceInfo3.INSTANCE.getScreenWidth(this.getContext()) * 0.85));
      }

      // The window is fetched again and the changed attributes are written back, so the new width
      // takes effect.
      window = this.getWindow();
      if (window != null) {
         window.setAttributes(attributes);
      }

      this.bindListeners();
   }

   public final void setTitle(final String title, String source) {
      this.source = source;
      // source is stored even when title is null, and a null title leaves the layout's text
      // unchanged.
      if (title != null) {
         TextView titleView = (TextView)this.findViewById(ViewIds.id.tv_dialog_title);
         if (titleView != null) {
            titleView.setText((CharSequence)title);
         }
      }

   }

   private void bindListeners() {
      TextView button = (TextView)this.findViewById(ViewIds.id.tv_dialog_confirm);
      if (button != null) {
         button.setOnClickListener((View.OnClickListener)(new ConfirmClickListener(this)));
      }

      button = (TextView)this.findViewById(ViewIds.id.tv_dialog_cancel);
      if (button != null) {
         button.setOnClickListener((View.OnClickListener)(new CancelClickListener(this)));
      }

      this.setOnKeyListener((DialogInterface.OnKeyListener)(new BackKeyListener() {
         @Override
         public void onBackPressed() {
            // A back press runs the cancel callback and the logging but, unlike the cancel button,
            // does not call dismiss here.
            View.OnClickListener listener = ConfirmDialog.getCancelListener(ConfirmDialog.this);
            if (listener != null) {
               listener.onClick((TextView)ConfirmDialog.this.findViewById(ViewIds.id.tv_dialog_cancel));
            }

            String source = ConfirmDialog.getSource(ConfirmDialog.this);
            if (Checks.areEqual(source, "trd_facebook")) {
               LoginStatistics.INSTANCE.logPopupTouch("Cancel");
            }

         }
      }));
   }
}
