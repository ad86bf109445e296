/*
 * Click listener for a feedback row that routes the click through ClickInterceptor before running
 * it. The static part describing onClick is built once when the class loads; each click adds a
 * fresh join point, and ItemClickAdvice later calls handleItemClick, which hands the row's item to
 * the adapter's listener.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem;
import org.aspectj.lang.JoinPoint;

final class FeedbackItemClickListener implements View.OnClickListener {
    /**
     * Shared by all instances; set once by the static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart joinPoint;
    final FeedbackAdapter adapter;
    final FeedbackAdapter.FeedbackViewHolder holder;
    final UserFeedBackItem item;

    FeedbackItemClickListener(FeedbackAdapter adapter, FeedbackAdapter.FeedbackViewHolder holder, UserFeedBackItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("UserFeedBackAdapter.kt", FeedbackItemClickListener.class);
        joinPoint = factory.makeExecution("method-execution", factory.makeStaticPart("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.widget.UserFeedBackAdapter$onBindViewHolder$$inlined$let$lambda$1", "android.view.View", "it", "", "void"), 46);
    }

    static final void handleItemClick(FeedbackItemClickListener clickListener, View it, JoinPoint point) {
        FeedbackAdapter.getListener(clickListener.adapter);
        FeedbackAdapter.OnItemClickListener listener = FeedbackAdapter.getListener(clickListener.adapter);
        // With no listener set on the adapter the click does nothing.
        if (listener != null) {
            listener.onItemClick(clickListener.item);
        }

    }

    // The click body runs through the click interceptor as an around closure
    @Override
    public final void onClick(View view) {
        JoinPoint clickPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // The order this, view, join point matches the slots ItemClickAdvice reads.
        Object[] state = new Object[]{this, view, clickPoint};
        interceptor.hookClick(new ItemClickAdvice(state).linkClosureAndJoinPoint(69648));
    }

    static {
        initJoinPoints();
    }
}
