package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.SignInClickAdvice;

public final class CopyRightBackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$JoinPointStaticPart1;
    final CopyRightActivity owner;

    static {
        JoinPointFactory jrFactory = new JoinPointFactory("CPCopyRightActivity.kt", CopyRightBackClickListener.class);
        ajc$JoinPointStaticPart1 = jrFactory.makeStaticPart("method-execution", jrFactory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.CPCopyRightActivity$onCreate$1", "android.view.View", "it", "", "void"), 30);
    }

    CopyRightBackClickListener(CopyRightActivity copyRightActivity) {
        this.owner = copyRightActivity;
    }

    /**
     * Body invoked through the advice; its parameter order matches the argument array built in
     * onClick.
     */
    public static final void onClick_aroundBody0(CopyRightBackClickListener listener, View it, JoinPoint jrPoint) {
        listener.owner.onBackPressed();
    }

    @Override
    public final void onClick(View view) {
        JoinPoint jrPoint = JoinPointFactory.makeJoinPoint(ajc$JoinPointStaticPart1, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // The order this, view, join point must match onClick_aroundBody0's parameters.
        Object[] objArr = new Object[]{this, view, jrPoint};
        interceptor.hookClick(new SignInClickAdvice(objArr).linkClosureAndJoinPoint(69648));
    }
}
