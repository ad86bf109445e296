/*
 * Handles a tap on the dialog's cancel button. onClick builds a join point for the click and hands
 * a task to the click interceptor. handleClick is the click's body: it calls the dialog's cancel
 * callback, logs a "Cancel" popup touch for one source value, then dismisses the dialog. The join
 * point's static part is built once, when the class loads.
 */
package app.tracking;

import android.view.View;
import android.widget.TextView;
import org.aspectj.lang.JoinPoint;

final class CancelClickListener implements View.OnClickListener {
   final ConfirmDialog dialog;
   private static JoinPoint.StaticPart joinPoint;

   CancelClickListener(final ConfirmDialog dialog) {
      this.dialog = dialog;
   }

   private static void createJoinPoints() {
      JoinPointFactory factory = new JoinPointFactory("CustomComDialog.kt", CancelClickListener.class);
      joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.common.view.CustomComDialog$initListener$2", "android.view.View", "it", "", "void"), 60);
   }

   /**
    * The callback runs before dismiss, so it still sees the dialog showing. The view passed to it
    * is looked up in the dialog's own layout and may be null if the id is missing.
    */
   static final void handleClick(CancelClickListener listener, View view, JoinPoint clickJoinPoint) {
      View.OnClickListener cancelListener = ConfirmDialog.getCancelListener(listener.dialog);
      if (cancelListener != null) {
         cancelListener.onClick((TextView)listener.dialog.findViewById(ViewIds.id.tv_dialog_cancel));
      }

      String source = ConfirmDialog.getSource(listener.dialog);
      if (Checks.areEqual(source, "trd_facebook")) {
         LoginStatistics.INSTANCE.logPopupTouch("Cancel");
      }

      listener.dialog.dismiss();
   }

   @Override
   public final void onClick(View view) {
      JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
      // The task array holds handleClick's three arguments in its parameter order.
      ClickInterceptor.getInstance().hookClick(new ViewTaskOne(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648));
   }

   static {
      createJoinPoints();
   }
}
