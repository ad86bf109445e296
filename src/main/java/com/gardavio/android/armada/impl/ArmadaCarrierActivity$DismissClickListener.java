/*
 * Handles a click on the close control when an ArmadaCarrierActivity hosts an AdViewController2
 * item. onClick does no work itself: it builds a JoinPoint from the static part prepared at class
 * load, packs this listener, the view and the join point into a CarrierLaunchTask and hands it to
 * ClickInterceptor.aroundClick. onClickAroundJoinPoint holds the click's actual work.
 */
package com.gardavio.android.armada.impl;

import android.view.View;

import app.tracking.CarrierLaunchTask;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;

public final class ArmadaCarrierActivity$DismissClickListener implements View.OnClickListener {
	private final ArmadaCarrierActivity activity;

	ArmadaCarrierActivity$DismissClickListener(ArmadaCarrierActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reports with a fixed decoded type rather than a style tag, then finishes the activity, whose
	 * finish override in turn notifies the current item.
	 */
	public static final void onClickAroundJoinPoint(ArmadaCarrierActivity$DismissClickListener listener, View v1, JoinPoint jp) {
		ArmadaCarrierActivity.reportActionFor(listener.activity, StringDecoder.decode(""));
		listener.activity.finish();
	}

	@Override
	public final void onClick(View view) {
		// joinPoint was filled in by the static initializer before any instance could exist, so it
		// is already set when a click arrives.
		JoinPoint jp = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
		ClickInterceptor interceptor = ClickInterceptor.aspectOf();
		Object[] args = {this, view, jp};
		interceptor.aroundClick(new CarrierLaunchTask(args).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Static initializers run in textual order, so this null assignment happens before the static
	 * block; moving the declaration below the block would wipe the value initJoinPoint stores.
	 */
	private static JoinPoint.StaticPart joinPoint = null;

	static {
		initJoinPoint();
	}

	/**
	 * Builds the method-execution static part once per class load; the closing 98 is passed
	 * through to makeMethodExecution unchanged.
	 */
	private static void initJoinPoint() {
		JoinPointFactory makeJP = new JoinPointFactory(StringDecoder.decode(""), ArmadaCarrierActivity$DismissClickListener.class);
		joinPoint = makeJP.makeMethodExecution(StringDecoder.decode(""), makeJP.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 98);
	}
}
