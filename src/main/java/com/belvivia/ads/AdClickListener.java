/*
 * Routes clicks on a native ad's views back to the owning NativeAdView. onClick packs the
 * listener, the clicked view and a join point into an argument array and hands it to the shared
 * ClickInterceptor. onClickAdvice reports the link click to the ad view with a null argument. The
 * join point's static part is built once, when the class loads.
 */
package com.belvivia.ads;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;
import app.tracking.ViewAttachAction;

public class AdClickListener implements View.OnClickListener {
    // 持有NativeAdView实例的引用
    final NativeAdView nativeAdView;

    AdClickListener(NativeAdView adView) {
        this.nativeAdView = adView;
    }

    /**
     * Shared by every instance and filled by the static initializer; onClick builds a per-click
     * join point from it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("", AdClickListener.class);
        joinPoint = joinPointFactory.makeStaticPart(StringDecoder.decode(""), joinPointFactory.makeMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
    }

    public static final void onClickAdvice(AdClickListener listener, View view, JoinPoint point) {
        listener.nativeAdView.onLinkClick(null);
    }

    /**
     * 点击事件回调方法
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        JoinPoint point = JoinPointFactory.makeJoinPoint(joinPoint, this, this, v);

        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // Same order as the parameters of onClickAdvice: listener, clicked view, join point.
        Object[] args = new Object[]{this, v, point};
        interceptor.hookClick(new ViewAttachAction(args).linkClosureAndJoinPoint(69648));
    }
}
