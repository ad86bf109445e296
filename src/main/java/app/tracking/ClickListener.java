/*
 * Click handler for an ImpressionTracker2 that routes each click through an AspectJ join point
 * instead of acting directly. onClick builds a JoinPoint from the static signature, wraps it with
 * this listener and the view in a ViewUpdateTask, and hands that to ClickInterceptor.hookClick.
 * onClickAdvice holds the actual action, which forwards to the owner's handleClick.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

class ClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer, so every onClick reuses the same static part.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final ImpressionTracker2 owner;

    static {
        initJoinPointSignature();
    }

    ClickListener(ImpressionTracker2 outerThis) {
        this.owner = outerThis;
    }

    private static void initJoinPointSignature() {
        JoinPointFactory factory = new JoinPointFactory("", ClickListener.class);
        joinPointSignature = factory.makeStaticPart(StringDecoder.ccc(""), factory.makeSignature(StringDecoder.ccc(""), StringDecoder.ccc(""), StringDecoder.ccc(""), StringDecoder.ccc(""), StringDecoder.ccc(""), "", StringDecoder.ccc("")), 0);
    }

    /**
     * The view and join point arguments are ignored; only the owning tracker is used.
     */
    static final void onClickAdvice(ClickListener listener, View v, JoinPoint joinPoint) {
        listener.owner.handleClick();
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(joinPointSignature, this, this, v);
        ClickInterceptor.getInstance().hookClick(new ViewUpdateTask(new Object[]{this, v, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }
}
