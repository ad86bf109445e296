/*
 * Sends a click on the video ad's controller through a tracking interceptor instead of handling it
 * directly. onClick builds a join point from the class-wide static part and packs this listener,
 * the clicked view and that join point into a closure for ClickInterceptor. onClickAdvice holds
 * the click handling itself: it calls the owning VideoAdView's onLinkClick with a null URL.
 */
package com.android.cms.ads.view.ad;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.ClosureBuilder;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;

public class ClickListener implements View.OnClickListener {
	/**
	 * The VideoAdView whose controller this listener is attached to.
	 */
	final VideoAdView owner;
	ClickListener(VideoAdView owner) {
		this.owner = owner;
	}


	/**
	 * Filled once by the static initializer and shared by every instance.
	 */
	private static JoinPoint.StaticPart joinPoint = null;

	static {
		initJoinPoint();
	}
	private static void initJoinPoint() {
		JoinPointFactory joinPointFactory = new JoinPointFactory(
			"",
			ClickListener.class
		);
		JoinPoint.StaticPart sp1 = joinPointFactory.createStaticPart(StringDecoder.decode(""), joinPointFactory.createSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 0);
		joinPoint = sp1;
	}

	public static final void onClickAdvice(ClickListener clsObj, android.view.View view, JoinPoint joinPoint) {
		clsObj.owner.onLinkClick((String) null);
	}

	@Override
    public void onClick(View v) {
		JoinPoint clickJoinPoint = JoinPointFactory.createJoinPoint(joinPoint, this, this, v);

		ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();

		Object clsObj = this;
		Object view = v;
		// The order here matches onClickAdvice's parameters: listener, view, join point.
		Object[] args = new Object[]{clsObj, view, clickJoinPoint};
		ClosureBuilder closureBuilder = new ClosureBuilder(args);
		clickInterceptor.hookClick(closureBuilder.linkClosureAndJoinPoint(69648));
	}
}
