/*
 * Handles a tap on the dialog's confirm button, built the same way as the cancel listener. onClick
 * packs itself, the view and a join point into a task for the click interceptor. handleClick calls
 * the confirm callback, logs a "Confirm" popup touch for one source value, then dismisses the
 * dialog.
 */
package app.tracking;

import android.view.View;
import android.widget.TextView;
import org.aspectj.lang.JoinPoint;

final class ConfirmClickListener implements View.OnClickListener {
   final ConfirmDialog dialog;
   private static JoinPoint.StaticPart joinPoint;

   ConfirmClickListener(final ConfirmDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Runs once from the static initializer, so joinPoint is set before any onClick can use it.
    */
   private static void createJoinPoints() {
      JoinPointFactory factory = new JoinPointFactory("CustomComDialog.kt", ConfirmClickListener.class);
      joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.common.view.CustomComDialog$initListener$1", "android.view.View", "it", "", "void"), 51);
   }

   static final void handleClick(ConfirmClickListener listener, View view, JoinPoint clickJoinPoint) {
      View.OnClickListener confirmListener = ConfirmDialog.getConfirmListener(listener.dialog);
      if (confirmListener != null) {
         confirmListener.onClick((TextView)listener.dialog.findViewById(ViewIds.id.tv_dialog_confirm));
      }

      String source = ConfirmDialog.getSource(listener.dialog);
      if (Checks.areEqual(source, "trd_facebook")) {
         LoginStatistics.INSTANCE.logPopupTouch("Confirm");
      }

      listener.dialog.dismiss();
   }

   @Override
   public final void onClick(View view) {
      JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
      ClickInterceptor.getInstance().hookClick(new ViewTaskFour(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648));
   }

   static {
      createJoinPoints();
   }
}
