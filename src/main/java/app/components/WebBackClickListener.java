/*
 * Back button for WebViewActivity. Each click becomes a join point and an args array (listener,
 * view, join point), wrapped in a BackClickClosure for ClickInterceptor. The static
 * onClick_aroundBody0 then calls the owning activity's goBackOrFinish, and onClick does not call
 * it directly.
 */
package app.components;

import android.view.View;

import app.tracking.BackClickClosure;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;

public class WebBackClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$JoinPointStaticPart1;
    final WebViewActivity owner;

    static {
        // The static part is built once at class load and is reused for every click's join point.
        JoinPointFactory jrFactory = new JoinPointFactory(StringDecoder.decode(""), WebBackClickListener.class);
        ajc$JoinPointStaticPart1 = jrFactory.makeStaticPart(StringDecoder.decode(""), jrFactory.makeMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 191);
    }

    WebBackClickListener(WebViewActivity activity) {
        this.owner = activity;
    }

    public static final void onClick_aroundBody0(WebBackClickListener listener, View it, JoinPoint jrPoint) {
        listener.owner.goBackOrFinish();

    }

    @Override
    public void onClick(View view) {
        JoinPoint jrPoint = JoinPointFactory.makeJoinPoint(ajc$JoinPointStaticPart1, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, view, jrPoint};
        interceptor.hookClick(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
