/*
 * Navigation click listener for a ToolbarActivity whose clicks pass through ClickInterceptor.
 * onClick builds a JoinPoint and wraps it, with the listener and view, in a ListenerClosure. The
 * closure later calls dispatchClick, which forwards to the owner's navigationListener when one is
 * set.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

class NavigationClickListener implements View.OnClickListener {
    final ToolbarActivity owner;

    NavigationClickListener(ToolbarActivity owner) {
        this.owner = owner;
    }

    static final void dispatchClick(NavigationClickListener click, View view, JoinPoint jp) {

        // Nothing happens when the owner has no navigationListener.
        if (click.owner.navigationListener != null)
            click.owner.navigationListener.onClick(view);
    }

    private static JoinPoint.StaticPart invocationInfo = null;

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), NavigationClickListener.class);
        invocationInfo = factory.staticPart(StringDecoder.decode(""), factory.createSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 44);
    }

    static {
        // Runs when the class loads, so invocationInfo is ready before any onClick.
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {

        JoinPoint jp = JoinPointFactory.makeJoinPoint(invocationInfo, this, this, view);

        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        interceptor.hookClick(new ListenerClosure(new Object[]{this, view, jp}).linkClosureAndJoinPoint(69648));

    }

}
