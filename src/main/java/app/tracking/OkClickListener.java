/*
 * Listener for the dialog's OK button, routed through ClickInterceptor like the row listener. Each
 * click packs itself, the view and a new join point for OkClickAdvice, whose run calls
 * handleOkClick.
 */
package app.tracking;

import android.view.View;
import android.widget.TextView;
import org.aspectj.lang.JoinPoint;

final class OkClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;
    final FeedbackHelpfulDialog dialog;

    OkClickListener(FeedbackHelpfulDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        JoinPointFactory adapter = new JoinPointFactory("CPFeedBackHelpfulDialog.kt", OkClickListener.class);
        joinPoint = adapter.makeExecution("method-execution", adapter.makeStaticPart("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.widget.CPFeedBackHelpfulDialog$initListener$1", "android.view.View", "it", "", "void"), 34);
    }

    static final void handleOkClick(OkClickListener listener, View it, JoinPoint point) {
        // The caller's listener gets the OK button found again on the dialog, not the clicked view
        // passed in.
        View.OnClickListener v = FeedbackHelpfulDialog.getOkListener(listener.dialog);
        if (v != null) {
            TextView view = (TextView) listener.dialog.findViewById(ViewIds.id.tv_feed_back_ok);
            v.onClick(view);
        }

        // Dismissal happens whether or not a listener was set.
        listener.dialog.dismiss();
    }

    // The click body runs through the click interceptor as an around closure
    @Override
    public final void onClick(View view) {
        JoinPoint clickPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // Slot order must match the indices OkClickAdvice casts.
        Object[] state = new Object[]{this, view, clickPoint};
        interceptor.hookClick(new OkClickAdvice(state).linkClosureAndJoinPoint(69648));
    }

    static {
        initJoinPoints();
    }
}
