/*
 * Handles clicks on the privacy dialog's negative button, routing each click through an AspectJ
 * join point. onClick builds a runtime join point from the static part prepared in the class
 * initializer. It packs that join point, this listener and the view into a task passed to
 * ClickInterceptor.hookClick. handleNegativeClick takes those same three values and performs the
 * action: record a tracking event, notify the caller's listener, then dismiss the dialog.
 */
package app.tracking;

import android.content.DialogInterface;
import android.view.View;
import org.aspectj.lang.JoinPoint;

final class NegativeClickListener implements View.OnClickListener {
  /**
   * Filled once by initJoinPoints in the static block, before any onClick can use it.
   */
  private static JoinPoint.StaticPart negativeClickJoinPoint = null;

  final PrivacyDetailDialog dialog;

  final DialogInterface.OnClickListener listener;

  @Override
  public final void onClick(View v) {
    JoinPoint joinPoint = JoinPointFactory.makeJP(negativeClickJoinPoint, (Object)this, (Object)this, (Object)v);
    ClickInterceptor.getInstance().hookClick((new OpenAgreementTask(new Object[]{this, v, joinPoint})).linkClosureAndJoinPoint(69648));
  }

  static final void handleNegativeClick(final NegativeClickListener clickListener, View v, JoinPoint joinPoint) {
    PrivacyDetailDialog.trackEventFor(clickListener.dialog, StringDecoder.decode(""), StringDecoder.decode(""));
    DialogInterface.OnClickListener callback = clickListener.listener;
    if (callback != null) {
      // -2 is DialogInterface.BUTTON_NEGATIVE. When no listener was given, the click is still
      // tracked and the dialog still dismissed.
      callback.onClick((DialogInterface)clickListener.dialog.getDialog(), -2);
    }

    // Runs after the callback, so the callback receives the dialog before it is dismissed.
    clickListener.dialog.dismissDialog();
  }

  NegativeClickListener(
       PrivacyDetailDialog dialog,
       DialogInterface.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  static {
    initJoinPoints();
  }

  private static  void initJoinPoints() {
    JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), NegativeClickListener.class);
    negativeClickJoinPoint = factory.makeSJP(StringDecoder.decode(""), factory.makeMethodSig(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 65);
  }
}
