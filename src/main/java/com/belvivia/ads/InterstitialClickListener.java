/*
 * Handles the skip-control click of a full-screen carousel by building a join point for the click
 * and passing it with this listener and the view to the shared ClickInterceptor. onClickAdvice
 * holds the click's effect: telling the owner's interstitial listener that the ad was dismissed.
 */
package com.belvivia.ads;

import android.view.View;

import app.tracking.BindTask;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;

public class InterstitialClickListener implements View.OnClickListener {
	final AdCarouselView owner;

	InterstitialClickListener(AdCarouselView owner) {

		this.owner = owner;
	}

	/**
	 * Built once in the static initializer and reused for every click.
	 */
	private static JoinPoint.StaticPart joinPoint = null;

	static {
		initJoinPoint();
	}

	private static void initJoinPoint() {
		JoinPointFactory joinPointFactory2 = new JoinPointFactory("",InterstitialClickListener.class);
		joinPoint = joinPointFactory2.makeStaticPart(StringDecoder.decode(""),
				joinPointFactory2.makeSignature(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),"",StringDecoder.decode("")),0);

	}

	/**
	 * Does nothing when the owner has no interstitial listener set.
	 */
	public static final void onClickAdvice(InterstitialClickListener interstitialClickListener,View view,JoinPoint joinPoint){
		if (interstitialClickListener.owner.interstitialListener != null) {
			interstitialClickListener.owner.interstitialListener.onAdDismissed();
		}
	}

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = JoinPointFactory.createJoinPoint(InterstitialClickListener.joinPoint,this,this,view);
		ClickInterceptor aspect  = ClickInterceptor.getInstance();
		// This listener, the view and the join point are packed into a BindTask for the
		// interceptor.
		aspect.hookClick(new BindTask(new Object[]{this,view,joinPoint}).linkClosureAndJoinPoint(69648));
	}


}
